/*
 * Redraws the like views after ReferralLikeStateCallback has stored whether the user likes the
 * referral.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class ReferralLikeRefreshTask implements Runnable {

    final ReferralLikeStateCallback callback;

    ReferralLikeRefreshTask(ReferralLikeStateCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.fragment.updateLikeViews();
    }
}
