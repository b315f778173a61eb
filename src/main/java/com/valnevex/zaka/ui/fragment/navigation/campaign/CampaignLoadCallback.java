/*
 * Handles the reply to a campaign request made from a GoodiesDetailFragment. On success each
 * element of the returned JSON array is parsed with Gson into a Campaign, given the merchant name
 * and address of the fragment's current campaign, and saved to the database; SkipEvent and
 * CloseEvent follow when the array was non-empty. Both outcomes then run the onError handling.
 * That handling hides the fragment's loading, writes the stored status back onto its campaign,
 * posts three events (ErrorEvent makes NewsfeedFragment reload its feed) and queues a
 * CampaignLoadRunnable through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.event.VerifyEvent;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.utils.GsonProvider;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CampaignLoadCallback implements ResponseCallback {
    final GoodiesDetailFragment fragment;
    /**
     * Status value put back onto the fragment's campaign when the request ends, whatever the
     * outcome.
     */
    final String status;

    CampaignLoadCallback(GoodiesDetailFragment goodiesDetailFragment, String flag) {
        fragment = goodiesDetailFragment;
        status = flag;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.hideLoading();
        fragment.campaign.setStatus(status);
        EventBus.getDefault().post(new SkipEvent());
        EventBus.getDefault().post(new VerifyEvent());
        EventBus.getDefault().post(new ErrorEvent());
        fragment.runIfAdded(new CampaignLoadRunnable(this));
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes any non-null response is a JSONArray; a null or empty array skips both
        // the parsing and the two events below.
        if (response != null && ((JSONArray) response).length() > 0) {
            int length = ((JSONArray) response).length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = ((JSONArray) response).getJSONObject(i);
                    Campaign campaign = GsonProvider.getGson()
                            .fromJson(jsonObject.toString(), Campaign.class);
                    // Merchant details are taken from the fragment's campaign, so every saved
                    // campaign carries that same merchant name and address.
                    campaign.setMerchantName(fragment.campaign.getMerchantName());
                    campaign.setMerchantAddress(fragment.campaign.getMerchantAddress());
                    AppDatabase.DB.saveCampaign(campaign);
                } catch (JSONException e) {
                }
            }
            EventBus.getDefault().post(new SkipEvent());
            EventBus.getDefault().post(new CloseEvent());
        }
        // Reached after every success as well, so the cleanup in onError runs for both outcomes;
        // its null arguments are never read there.
        onError(null, null);
    }
}
