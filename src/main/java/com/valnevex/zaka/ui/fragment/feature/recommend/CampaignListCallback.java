/*
 * Turns a campaign list reply into stored campaigns for the fragment's current vendor. It then
 * posts skip and close events so other screens react.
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

class CampaignListCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;

    CampaignListCallback(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // A null or empty array stores nothing and posts no events.
        if (response != null && ((JSONArray) response).length() > 0) {
            for (int i = 0, n = ((JSONArray) response).length(); i < n; ++i) {
                try {
                    // Each entry is parsed with the shared Gson and stamped with the vendor's name
                    // and formatted address before saving. An entry whose JSON cannot be read is
                    // skipped and the loop goes on.
                    JSONObject obj = ((JSONArray) response).getJSONObject(i);
                    Campaign c = GsonProvider.getGson().fromJson(obj.toString(), Campaign.class);
                    c.setMerchantName(fragment.vendor.getName());
                    c.setMerchantAddress(fragment.vendor.fullFormattedAddress());
                    AppDatabase.DB.saveCampaign(c);
                } catch (JSONException e) {
                }
            }
            // Sent only after every entry has been tried, SkipEvent before CloseEvent.
            EventBus.getDefault().post(new SkipEvent());
            EventBus.getDefault().post(new CloseEvent());
        }
        // Reached on every path, but onError has an empty body here, so this call has no effect.
        onError(null, null);
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {

    }
}
