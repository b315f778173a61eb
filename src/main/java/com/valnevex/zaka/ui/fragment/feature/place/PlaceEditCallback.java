/*
 * Handles a server reply for the place profile. An error hides loading and shows the exception
 * message in an alert when the message is non-empty and the fragment is attached. Success hides
 * loading and passes the raw response to handleAddPlaceResponse.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class PlaceEditCallback implements ResponseCallback {

    final PlaceProfileFragment fragment;

    PlaceEditCallback(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, final Exception e) {
        fragment.hideLoading();
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), e.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        fragment.hideLoading();
        fragment.handleAddPlaceResponse(response);
    }
}
