/*
 * Runnable wrapping loadMerchants. onViewCreated runs it on a new thread for the first load.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class InitialLoadRunnable implements Runnable {
    final MerchantsPickerFragment fragment;

    InitialLoadRunnable(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.loadMerchants();
    }
}
