/*
 * Delayed task posted after a place is removed; it rebuilds the places list.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class ReloadPlacesTask implements Runnable {
    final MyPlacesFragment fragment;

    ReloadPlacesTask(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;
    }

    public void run() {
        fragment.reloadMerchants();
    }
}
