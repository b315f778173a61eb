/*
 * Runnable that empties the fragment's groups and, when an adapter exists, notifies it so the list
 * shows as empty.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class ListClearer implements Runnable {
    final NearbyDealsFragment fragment;

    ListClearer(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.groups.clear();
        if(this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
