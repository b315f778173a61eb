/*
 * Handles a place profile server reply whose meaning is set by requestType. An error hides loading
 * and shows a generic error alert, not the exception text, and only when the message is non-empty
 * and the fragment is attached.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

class PlaceLoadCallback implements ResponseCallback {

    final PlaceProfileFragment fragment;
    final int requestType;

    PlaceLoadCallback(PlaceProfileFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onError(ErrorType type, final Exception e) {
        fragment.hideLoading();
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && fragment.isAdded()) {
            fragment.showAlertResource(R.string.error_title, R.string.error_general);
        }
    }

    @Override
    public void onSuccess(Object response) {
        fragment.hideLoading();
        // When requestType is 2, the response is cast to JSONObject, given to handlePlaceResponse,
        // and followed by fetchPlaceInfo. Any other value calls toggleFollowing and ignores the
        // response.
        if (requestType == 2) {
            JSONObject respData = ((JSONObject) response);
            fragment.handlePlaceResponse(respData);
            fragment.fetchPlaceInfo();
        }
        else {
            fragment.toggleFollowing();
        }
    }
}
