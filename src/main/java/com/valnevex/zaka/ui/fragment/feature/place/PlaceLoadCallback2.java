/*
 * Handles the place-details response. On success it hides the loading indicator and, if the result
 * is a JSONObject, hands it to a PlaceBindRunnable through the fragment's runIfAdded. On failure
 * it hides both indicators and may show an alert.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

class PlaceLoadCallback2 implements ResponseCallback {

    final PlaceProfileFragment fragment;
    /**
     * isMerchant and skipRefresh are not used here; PlaceBindRunnable reads them later.
     */
    final boolean isMerchant;
    final boolean skipRefresh;

    PlaceLoadCallback2(PlaceProfileFragment fragment, boolean isMerchant, boolean skipRefresh) {
        this.fragment = fragment;
        this.isMerchant = isMerchant;
        this.skipRefresh = skipRefresh;
    }

    @Override
    public void onSuccess(Object object) {
        fragment.hideLoading();
        // A null or non-object result hides loading and binds nothing.
        if(object != null && object instanceof JSONObject) {
            fragment.runIfAdded(new PlaceBindRunnable(this, object));
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.hideRefreshing();
        fragment.hideLoading();

        // The alert needs a non-empty message and an attached fragment, because Fragment.getString
        // fails when the fragment is detached.
        if(e != null && !TextUtils.isEmpty(e.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), e.getMessage());
        }
    }
}
