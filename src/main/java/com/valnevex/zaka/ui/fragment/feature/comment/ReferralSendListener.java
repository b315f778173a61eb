/*
 * Callback for a referral request sent with a request type and referral. An error hides the
 * loading UI, then shows the exception message when there is one and the fragment is added, or a
 * general error otherwise. A success forwards the JSON response to onReferralResponse only for
 * request type 2.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Referral;

import org.json.JSONObject;

class ReferralSendListener implements ResponseCallback {
    final BaseCommentFragment fragment;
    final int requestType;
    final Referral referral;

    ReferralSendListener(BaseCommentFragment fragment, int requestType, Referral referral) {
        this.fragment = fragment;
        this.requestType = requestType;
        this.referral = referral;
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
        fragment.hideLoading();

        if (ex != null && !TextUtils.isEmpty(ex.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), ex.getMessage());
        } else {
            fragment.showAlertResource(R.string.error_title, R.string.error_general);
        }
    }

    @Override
    public void onSuccess(Object x) {
        // Other request types ignore the response.
        if (requestType == 2) {
            fragment.onReferralResponse(referral, (JSONObject) x);
        }
    }
}
