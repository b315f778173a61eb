/*
 * Confirm callback for the referral-not-found dialog from FriendClickListener; confirming takes no
 * further action.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class ReferralNotFoundCallback implements ConfirmCallback {
    final FriendClickListener parent;

    ReferralNotFoundCallback(FriendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {

    }
}
