/*
 * Handles the reply to the follow or unfollow request from toggleFollowing. Both outcomes are
 * ignored, so the flag already saved locally stays whatever the server replies.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class UnfollowCallback implements ResponseCallback {

    final BulletinBoardViewHolder bulletinCard;

    UnfollowCallback(BulletinBoardViewHolder bulletinCard) {
        this.bulletinCard = bulletinCard;
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }
}
