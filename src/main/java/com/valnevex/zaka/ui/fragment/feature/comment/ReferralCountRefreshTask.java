/*
 * Redraws the like views after ReferralCountCallback has stored a new like count.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class ReferralCountRefreshTask implements Runnable {

    final ReferralCountCallback callback;

    ReferralCountRefreshTask(ReferralCountCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.fragment.updateLikeViews();
    }
}
