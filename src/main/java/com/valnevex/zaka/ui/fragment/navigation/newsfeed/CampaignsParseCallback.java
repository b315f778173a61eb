/*
 * Handles a campaigns response for one merchant. Gson converts each JSON object in the returned
 * array to a Campaign, which is stamped with that merchant's name and full formatted address and
 * saved to the app database. After the loop, skip and close events are posted on the default
 * EventBus. Errors are ignored.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CampaignsParseCallback implements ResponseCallback {

    final NewsfeedFragment fragment;
    final Merchant merchant;

    CampaignsParseCallback(NewsfeedFragment fragment, Merchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }

    @Override
    public void onSuccess(Object data) {
        // A null or empty array skips both saving and posting. The data is cast to JSONArray, so a
        // response of any other type throws ClassCastException.
        if (data != null && ((JSONArray) data).length() > 0) {
            int size = ((JSONArray) data).length();
            for (int i = 0; i < size; ++i) {
                try {
                    // If an element is not a JSON object, a JSONException is thrown and the catch
                    // swallows it, so the remaining elements are still saved.
                    JSONObject obj = ((JSONArray) data).getJSONObject(i);
                    Campaign campaign = GsonProvider.getGson().fromJson(obj.toString(), Campaign.class);
                    campaign.setMerchantName(merchant.getName());
                    campaign.setMerchantAddress(merchant.fullFormattedAddress());
                    AppDatabase.DB.saveCampaign(campaign);
                } catch (JSONException e) {
                    // Invalid
                }
            }
            // These events are posted once, after the whole loop, and only when the array had at
            // least one element.
            de.greenrobot.event.EventBus.getDefault().post(new SkipEvent());
            de.greenrobot.event.EventBus.getDefault().post(new CloseEvent());
        }

        // Reached on every success path, including after the events are posted. This class's
        // onError body is empty.
        onError(null, null);
    }
}
