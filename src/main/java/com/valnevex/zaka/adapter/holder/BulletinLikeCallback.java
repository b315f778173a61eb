/*
 * Receives the server's reply to a bulletin like or unlike request and does nothing on either
 * success or error. The count and icon already updated by BulletinLikeClickListener therefore stay
 * as shown.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class BulletinLikeCallback implements ResponseCallback {

    final BulletinLikeClickListener bulletinLikeClick;

    BulletinLikeCallback(BulletinLikeClickListener bulletinLikeClick) {
        this.bulletinLikeClick = bulletinLikeClick;
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }
}
