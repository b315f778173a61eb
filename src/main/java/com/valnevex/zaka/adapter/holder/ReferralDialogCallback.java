/*
 * Confirm callback for the "can't be found" dialog that PlaceProfileClickListener shows when a
 * fetch is not allowed.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class ReferralDialogCallback implements ConfirmCallback {
    final PlaceProfileClickListener listener;

    ReferralDialogCallback(PlaceProfileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
    }
}
