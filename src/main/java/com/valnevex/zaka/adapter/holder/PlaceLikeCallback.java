/*
 * Receives the result of the like request, but both methods are empty. Neither success nor error
 * changes the count and icon that toggleLike already updated.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class PlaceLikeCallback implements ResponseCallback {
    final PlaceViewHolder holder;

    PlaceLikeCallback(PlaceViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }
}
