/*
 * Response callback for an add-place request. On either outcome it hides the fragment's loading
 * indicator first; on success it then forwards the data to onPlaceAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class RequestCallback implements ResponseCallback {

    final NewsfeedFragment fragment;

    RequestCallback(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.hideLoading();
        // An alert appears only for an exception with a non-empty message while the fragment is
        // added. getString needs an attached fragment and would throw otherwise.
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), e.getMessage());
        }
    }

    @Override
    public void onSuccess(Object data) {
        fragment.hideLoading();
        fragment.onPlaceAdded(data);
    }
}
