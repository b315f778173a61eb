/*
 * First step of loading a page of referral comments: saves the server's Count in totalComments,
 * then requests up to pageSize comments newest first and hands them to ReferralCommentsCallback.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ReferralPageCallback implements ResponseCallback {

    final ReferralFragment fragment;
    final int referralId;
    final int page;

    ReferralPageCallback(ReferralFragment fragment, int referralId, int page) {
        this.fragment = fragment;
        this.referralId = referralId;
        this.page = page;
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        fragment.hideLoading();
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
        // Page 0 starts at offset 0; later pages skip the comments already shown, e.g. with 20
        // shown the next request starts at 20.
        PlaceApi.getReferralComments(referralId, fragment.pageSize,
                page == 0 ? 0 : fragment.comments.size(), "NewToOld",
                new ReferralCommentsCallback(this));
    }
}
