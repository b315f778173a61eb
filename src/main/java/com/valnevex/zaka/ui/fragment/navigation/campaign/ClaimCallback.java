/*
 * Handles the server reply to claiming a deal. On error it hides loading, shows the general alert
 * and rebinds views through ClaimErrorRunnable. A JSONObject reply is tracked as a claim and its
 * claim fields are merged into the stored campaign, which is then marked CLAIMED, saved and
 * flagged with pendingPresent. Every success, whether the reply is an object or not, then posts
 * SkipEvent, VerifyEvent and ErrorEvent and rebinds views through ClaimSuccessRunnable.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.event.VerifyEvent;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class ClaimCallback implements ResponseCallback {
    final GoodiesDetailFragment fragment;

    ClaimCallback(GoodiesDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onError(ErrorType errorType, Exception error) {
        this.fragment.hideLoading();
        this.fragment.showAlertResource(R.string.error_title, R.string.error_general);
        fragment.runIfAdded(new ClaimErrorRunnable(this));
    }

    public void onSuccess(Object result) {
        this.fragment.hideLoading();
        if(result instanceof JSONObject) {
            this.fragment.trackClaimDeal("tapToRedeem");
            Campaign claimed = GsonProvider.getGson().fromJson(result.toString(), Campaign.class);
            // The database copy replaces the fragment's campaign when one exists, so stored fields
            // are kept. Only the four claim fields and the status come from the reply.
            Campaign stored = AppDatabase.DB.getCampaignById(this.fragment.campaign.campaignID);
            if(stored != null) {
                this.fragment.campaign = stored;
            }

            this.fragment.campaign.setClaimedDate(claimed.getClaimedDate());
            this.fragment.campaign.setNextClaimTime(claimed.getNextClaimTime());
            this.fragment.campaign.setPromoCode(claimed.getPromoCode());
            this.fragment.campaign.setPromoCodeType(claimed.getPromoCodeType());
            this.fragment.campaign.setStatus("CLAIMED");
            AppDatabase.DB.saveCampaign(this.fragment.campaign);
            EventBus.getDefault().post(new SkipEvent());
            this.fragment.pendingPresent = true;
        }

        // With a JSONObject reply, SkipEvent is posted twice: once above and once here.
        EventBus.getDefault().post(new SkipEvent());
        EventBus.getDefault().post(new VerifyEvent());
        EventBus.getDefault().post(new ErrorEvent());
        fragment.runIfAdded(new ClaimSuccessRunnable(this));
    }
}
