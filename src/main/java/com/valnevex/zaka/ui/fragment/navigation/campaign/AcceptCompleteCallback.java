/*
 * Continues the accept flow once the sync reports back. Both outcomes call loadRedeemCode with the
 * listener and merchant ID taken from the parent AcceptCallback, so a failed sync still loads the
 * redeem code.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class AcceptCompleteCallback implements ResponseCallback {
    final AcceptCallback parent;

    AcceptCompleteCallback(AcceptCallback parent) {
        super();
        this.parent = parent;
    }

    public void onError(ErrorType errorType, Exception error) {
        this.parent.fragment.loadRedeemCode(this.parent.listener, this.parent.fragment.campaign.getMerchantID());
    }

    public void onSuccess(Object result) {
        this.parent.fragment.loadRedeemCode(this.parent.listener, this.parent.fragment.campaign.getMerchantID());
    }
}
