/*
 * Confirm callback handed to a message dialog; confirming runs no code of its own here.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class EmptyDialogCallback implements ConfirmCallback {

    final MerchantClickListener parent;

    EmptyDialogCallback(MerchantClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {

    }

}
