/*
 * Handles the reply to the friend-image like request and ignores both outcomes. The like state
 * already shown by toggleLike therefore stays whatever the server replies.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class FriendImageLikeCallback implements ResponseCallback {

    final FriendImageViewHolder friendImageCard;

    FriendImageLikeCallback(FriendImageViewHolder friendImageCard) {
        this.friendImageCard = friendImageCard;
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }
}
