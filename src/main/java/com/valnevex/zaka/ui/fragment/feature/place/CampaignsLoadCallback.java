/*
 * Receives a JSON array of campaigns for the shown place, decodes each element with Gson, stamps
 * it with the place's name and full address, and stores it in AppDatabase. Once a non-empty array
 * has been stored, it posts skip and close events on the default EventBus. It then flags the
 * fragment for refresh, redraws its goodies view and hides the refresh indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CampaignsLoadCallback implements ResponseCallback {

    final PlaceProfileFragment fragment;

    CampaignsLoadCallback(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        // A null or empty array saves nothing and leaves the fragment untouched.
        if(object != null && ((JSONArray) object).length() > 0) {
            for(int ii = 0, count = ((JSONArray) object).length(); ii < count; ii++) {
                try {
                    // An element that is not a JSON object is skipped, and the rest of the array
                    // is still processed.
                    JSONObject json = ((JSONArray) object).getJSONObject(ii);
                    Campaign campaign = GsonProvider.getGson().fromJson(json.toString(), Campaign.class);
                    // The name and address are copied from fragment.merchant, which must be set
                    // before this callback runs.
                    campaign.setMerchantName(fragment.merchant.getName());
                    campaign.setMerchantAddress(fragment.merchant.fullFormattedAddress());
                    AppDatabase.DB.saveCampaign(campaign);
                }
                catch(JSONException e) {  }
            }

            // The events and the redraw run once per response, after every campaign in the array
            // has been handled.
            de.greenrobot.event.EventBus.getDefault().post(new SkipEvent());
            de.greenrobot.event.EventBus.getDefault().post(new CloseEvent());
            fragment.needsRefresh = true;
            fragment.setupGoodiesView();
            fragment.hideRefreshing();
        }

        onError(null, null);
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }
}
