/*
 * Handles the server reply to a campaign status change requested from the detail fragment. A
 * JSONArray of two or more entries is split into a merchant and a campaign. Both are saved to
 * AppDatabase, with the campaign taking the requested status plus the merchant's name and address.
 * A SkipEvent is then posted and a sync scheduled, which continues in CampaignSavedCallback with
 * the same status and position. Any other successful reply only sets the status in memory and
 * hides expired days through CampaignErrorRunnable. Errors show the general error alert.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class CampaignCallback implements ResponseCallback {
    final GoodiesDetailFragment fragment;
    final String status;
    final int position;

    CampaignCallback(GoodiesDetailFragment fragment, String status, int position) {
        super();
        this.fragment = fragment;
        this.status = status;
        this.position = position;
    }

    public void onError(ErrorType errorType, Exception error) {
        this.fragment.hideLoading();
        this.fragment.showAlertResource(R.string.error_title, R.string.error_general);
    }

    public void onSuccess(Object result) {
        JSONObject campaignJson = null;
        // instanceof is false for null, and a single-entry array falls through to the else branch.
        if(result != null && result instanceof JSONArray && ((JSONArray)result).length() > 1) {
            int index = 0;
            JSONObject merchantJson = null;
            // The entry without a CampaignID is the merchant, the other one the campaign
            while(index < ((JSONArray)result).length()) {
                // A malformed entry is logged and skipped; when several entries fall into the same
                // kind, the last one wins.
                try {
                    JSONObject entry = ((JSONArray)result).getJSONObject(index);
                    // org.json's isNull is true both when the key is missing and when it holds
                    // JSON null.
                    if(entry.isNull("CampaignID")) {
                        merchantJson = entry;
                    }
                    else {
                        campaignJson = entry;
                    }
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }

                ++index;
            }

            // Precondition: the array holds at least one merchant entry and one campaign entry,
            // since merchantJson and campaignJson are used without null checks.
            Merchant merchant = new Merchant(merchantJson);
            AppDatabase.DB.saveMerchant(merchant);
            Campaign campaign = GsonProvider.getGson().fromJson(campaignJson.toString(), Campaign.class);
            // The status comes from the request, not the server copy, and the merchant's full name
            // and formatted address are copied so the stored campaign carries them.
            campaign.setStatus(this.status);
            campaign.setMerchantName(merchant.getFullName());
            campaign.setMerchantAddress(merchant.fullFormattedAddress());
            AppDatabase.DB.saveCampaign(campaign);
            EventBus.getDefault().post(new SkipEvent());
            SyncManager.SHARED.scheduleSync(new CampaignSavedCallback(this));
        }
        else {
            // Without merchant and campaign data the status is set only on the in-memory campaign;
            // nothing is written to the database.
            this.fragment.hideLoading();
            this.fragment.campaign.setStatus(this.status);
            fragment.runIfAdded(new CampaignErrorRunnable(this));
        }
    }
}
