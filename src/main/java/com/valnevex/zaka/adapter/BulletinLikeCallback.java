/*
 * Serves as the ResponseCallback that BulletinLikeClickListener passes to
 * PlaceApi.postBulletinBoardLike, and keeps that listener as its parent.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class BulletinLikeCallback implements ResponseCallback {
    final BulletinLikeClickListener parent;
    BulletinLikeCallback(BulletinLikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }
}
