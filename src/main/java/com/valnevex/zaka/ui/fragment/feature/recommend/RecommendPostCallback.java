/*
 * Response handler for posting a recommendation. Both outcomes hide loading and clear isSubmitted,
 * so another post can be sent. Success counts only when the response is a JSONArray; any other
 * response is routed to onError with no exception, which shows the fixed error resources.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONArray;

class RecommendPostCallback implements ResponseCallback {
    final RecommendationFragment fragment;

    RecommendPostCallback(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.hideLoading();
        fragment.isSubmitted = false;
        // The exception message is shown only when it is non-empty and the fragment is attached;
        // otherwise the fixed error title and text resources are used.
        if(e != null && !TextUtils.isEmpty(e.getMessage()) && fragment.isAdded())
            fragment.showAlert(fragment.getString(R.string.ihl_recommend_post_error_title), e.getMessage());
        else
            fragment.showAlertResource(R.string.ihl_recommend_post_error_title, R.string.ihl_recommend_post_error);
    }

    @Override
    public void onSuccess(Object obj) {
        if(!(obj instanceof JSONArray)) {
            onError(ErrorType.RequestFailed, null);
        } else {
            fragment.hideLoading();
            fragment.isSubmitted = false;
            fragment.deleteTempPhoto();
            // Deletes the temp photo, then calls loadPhoto with the success text, or with null
            // when the fragment is detached, because getString requires an attached fragment.
            fragment.loadPhoto(fragment.isAdded() ? fragment.getString(R.string.ihl_recommend_post_success) : null);
        }
    }
}
