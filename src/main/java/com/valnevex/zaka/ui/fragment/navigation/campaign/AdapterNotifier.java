/*
 * Runnable that refreshes the nearby list adapter, skipping the call when the fragment has no
 * adapter.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class AdapterNotifier implements Runnable {
    final NearbyDealsFragment fragment;

    AdapterNotifier(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        if(this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
