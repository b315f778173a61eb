/*
 * Builds the fragment's merchant from a JSON object reply, as a Merchant or NonMerchant depending
 * on recommendation.isMerchant(), then queues RefreshCommentsRunnable.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import org.json.JSONObject;

class MerchantInfoCallback implements ResponseCallback {

    final BaseCommentFragment fragment;

    MerchantInfoCallback(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Any other reply leaves merchant unchanged and skips the refresh; errors are ignored.
        if (data instanceof JSONObject) {
            if (fragment.recommendation.isMerchant()) {
                fragment.merchant = new Merchant((JSONObject) data);
            } else {
                fragment.merchant = new NonMerchant((JSONObject) data);
            }
            fragment.runIfAdded(new RefreshCommentsRunnable(this));
        }
    }

    @Override
    public void onError(ErrorType error, Exception e) {
    }
}
