/*
 * Callback for a merchant lookup from the detail fragment. A JSONObject reply is handed, along
 * with the showing flag, to MerchantViewUpdater through runIfAdded. Errors and other replies are
 * ignored.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

class MerchantCallback implements ResponseCallback {
    final GoodiesDetailFragment fragment;
    final boolean showing;

    MerchantCallback(GoodiesDetailFragment fragment, boolean showing) {
        super();
        this.fragment = fragment;
        this.showing = showing;
    }

    public void onError(ErrorType errorType, Exception error) {
    }

    public void onSuccess(Object result) {
        if(result != null && result instanceof JSONObject) {
            fragment.runIfAdded(new MerchantViewUpdater(this, result));
        }
    }
}
