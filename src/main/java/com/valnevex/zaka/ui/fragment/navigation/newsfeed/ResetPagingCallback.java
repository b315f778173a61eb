/*
 * Whatever the response, resets the fragment's page to 0 and requests the newsfeed again with 30
 * and that page as parameters.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;

class ResetPagingCallback implements ResponseCallback {

    final NewsfeedFragment fragment;

    ResetPagingCallback(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // Both outcomes run the same reset, so even a failed request reloads the feed from its
        // first page.
        fragment.page = 0;
        PlaceApi.loadNewsfeed(true, PlaceApi.buildNewsfeedParams(30, fragment.page));
    }

    @Override
    public void onSuccess(Object data) {
        fragment.page = 0;
        PlaceApi.loadNewsfeed(true, PlaceApi.buildNewsfeedParams(30, fragment.page));
    }
}
