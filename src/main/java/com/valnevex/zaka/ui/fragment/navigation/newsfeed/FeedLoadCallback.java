/*
 * Receives the reply to NewsfeedFragment.requestFeed: success hides loading and passes the raw
 * response to onPlaceAdded, and failure hides loading and shows the exception message in an alert.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class FeedLoadCallback implements ResponseCallback {
    final NewsfeedFragment fragment;

    FeedLoadCallback(NewsfeedFragment newsfeedfragment) {
        fragment = newsfeedfragment;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.hideLoading();
        // The alert needs a non-empty message and an attached fragment, since getString fails on a
        // detached fragment.
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title),exception.getMessage());
        }
    }

    @Override
    public void onSuccess(Object o) {
        fragment.hideLoading();
        fragment.onPlaceAdded(o);
    }
}
