/*
 * Builds the goodies view's campaign list from a campaigns response. Each JSON object is parsed
 * with Gson, and only open campaigns with a valid date are kept and stamped with the merchant's
 * full name. The shared campaigns list is then replaced, and a rebind is posted to the UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodiesLoadCallback implements ResponseCallback {

    final IHLPlaceGoodiesView view;

    GoodiesLoadCallback(IHLPlaceGoodiesView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object response) {
        // A null or non-array response goes to onError, which does nothing, so the existing list
        // stays unchanged.
        if (!(response instanceof JSONArray)) {
            onError(ErrorType.RequestFailed, new ApiException(String.valueOf(response)));
            return;
        }
        JSONArray jsonArray = (JSONArray) response;
        List<Campaign> resultList = new ArrayList<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // An element that is not a JSONObject throws JSONException and is skipped; the rest
            // are still processed.
            try {
                JSONObject jresult = jsonArray.getJSONObject(i);
                Campaign campaign = GsonProvider.getGson().fromJson(jresult.toString(), Campaign.class);
                // closed must be exactly 0. For example, a campaign with closed set to 1, or one
                // failing isValidDate, is dropped.
                if (campaign.closed == 0 && campaign.isValidDate()) {
                    campaign.setMerchantName(view.merchant.getFullName());
                    resultList.add(campaign);
                }
            } catch (JSONException e) {
            }
        }
        // The list is replaced in place rather than reassigned, so the view keeps the same list
        // object. The rebind is posted only after it is filled.
        view.campaigns.clear();
        view.campaigns.addAll(resultList);
        view.activity.runOnUiThread(new GoodiesListUpdater(this));
    }

    @Override
    public void onError(ErrorType type, Exception e) {
    }
}
