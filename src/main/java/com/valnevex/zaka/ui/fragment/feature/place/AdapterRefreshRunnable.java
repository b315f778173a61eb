/*
 * Runnable that redraws the picker fragment's grouped merchant list. The fragment queues it after
 * clearing the selection on a reset.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class AdapterRefreshRunnable implements Runnable {
    final MerchantsPickerFragment fragment;

    AdapterRefreshRunnable(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.listAdapter.notifyDataSetChanged();
    }
}
