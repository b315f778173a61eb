/*
 * Runs the first database load of places on the thread started in onViewCreated.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class ReloadPlacesThread implements Runnable {
    final MyPlacesFragment fragment;

    ReloadPlacesThread(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;
    }

    public void run() {
        fragment.reloadMerchants();
    }
}
