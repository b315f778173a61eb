/*
 * First step of loading a page of text recommendation comments: saves Count in totalComments, then
 * requests up to pageSize comments newest first for RecommendCommentsLoadCallback.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TextPageCallback implements ResponseCallback {

    final TextRecommendFragment fragment;
    final int referralId;
    final int page;

    TextPageCallback(TextRecommendFragment fragment, int referralId, int page) {
        this.fragment = fragment;
        this.referralId = referralId;
        this.page = page;
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        // Clearing isLoading lets a later loadMoreComments call try again.
        fragment.hideLoadingIndicator();
        fragment.isLoading = false;
        fragment.updateEmptyView();
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        try {
            fragment.totalComments = json.getInt("Count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Offset is 0 for page 0, otherwise the number already shown, e.g. with 40 shown the next
        // request starts at 40.
        PlaceApi.getRecommendComments(referralId, fragment.pageSize,
                page == 0 ? 0 : fragment.comments.size(), "NewToOld",
                new RecommendCommentsLoadCallback(this));
    }
}
