/*
 * Stores the campaigns from a JSON array response in the local database and stamps each one with
 * the fragment's vendor name and formatted address. The fragment's vendor must already be set when
 * the response arrives, because every parsed campaign reads it.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.utils.GsonProvider;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves each of the vendor's campaigns locally, then passes SkipEvent and CloseEvent to EventBus.getDefault().post.
 */
class CampaignsLoadCallback implements ResponseCallback {
    final PhotoRecommendFragment2 fragment;

    CampaignsLoadCallback(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onError(ErrorType type, Exception exception) {
    }

    @Override
    public void onSuccess(Object receivedObject) {
        // A null or empty array goes to onError, whose body is empty, so nothing is saved and no
        // events are posted.
        if (receivedObject == null || ((JSONArray) receivedObject).length() <= 0) {
            onError(null, null);
            return;
        }
        for (int i = 0, count = ((JSONArray) receivedObject).length(); i < count; i++) {
            try {
                // An element that cannot be read as a JSONObject throws JSONException and is
                // skipped, and the loop still saves the remaining elements.
                JSONObject jCampain = (JSONObject) ((JSONArray) receivedObject).getJSONObject(i);
                Campaign campaign = GsonProvider.getGson()
                        .fromJson(jCampain.toString(), Campaign.class);
                campaign.setMerchantName(fragment.vendor.getName());
                campaign.setMerchantAddress(fragment.vendor.fullFormattedAddress());
                AppDatabase.DB.saveCampaign(campaign);
            } catch (JSONException e) {
            }

        }
        // These events are posted after the loop, once for each non-empty response, even when no
        // element could be parsed.
        EventBus.getDefault().post(new SkipEvent());
        EventBus.getDefault().post(new CloseEvent());
        onError(null, null);
    }
}
