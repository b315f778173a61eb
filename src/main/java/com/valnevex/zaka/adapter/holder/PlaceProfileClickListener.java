/*
 * Opens the place profile behind a text recommendation when its place row is tapped. It first
 * looks the vendor up in the local AppDatabase and logs a click event. It then does one of three
 * things: opens the cached profile at once, fetches the profile through CustomerApi with a
 * MerchantLoadCallback, or shows a not-found dialog. The fetch path posts an EditEvent before the
 * request, and the callback posts a ResumeEvent when it finishes.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.EditEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class PlaceProfileClickListener implements View.OnClickListener {
    final TextRecommendViewHolder holder;
    final Activity activity;

    PlaceProfileClickListener(TextRecommendViewHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(holder.textRecommend != null) {
            BaseMerchant baseMerchant = null;
            int vendorID = holder.textRecommend.getVendorID();

            // Vendor type "Import" selects the non-merchant table keyed by import id and logs the
            // import entity type. Any other type is treated as a merchant.
            if (holder.textRecommend.getVendorType().equals("Import")) {
                baseMerchant = AppDatabase.DB.getNonMerchantByImportId(vendorID);
                EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_newsfeed_recplaceprofile),
                        activity.getString(R.string.custom_tracker_click), null, null, vendorID,
                        activity.getString(R.string.custom_tracker_entity_type_import));
            } else {
                baseMerchant = AppDatabase.DB.getMerchantById(vendorID);
                EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_newsfeed_recplaceprofile),
                        activity.getString(R.string.custom_tracker_click), null, null, vendorID,
                        activity.getString(R.string.custom_tracker_entity_type_merchant));
            }

            // The friend is looked up even when the merchant is cached, because it decides whether
            // a fetch is allowed.
            Friend friend = AppDatabase.DB.getFriendByUserId(holder.textRecommend.getFriendUserID());
            if(baseMerchant != null) {
                ((HomeActivity) activity).showFragment(PlaceProfileFragment.newInstance(baseMerchant));
            } else if(friend != null || holder.textRecommend.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                // A fetch happens only when the recommender is a local friend or the signed-in
                // user. The boolean tells getProfile whether the vendor is a merchant, which is
                // true unless the type is "Import".
                EventBus.getDefault().post(new EditEvent());
                CustomerApi.getProfile((long) vendorID, !holder.textRecommend.getVendorType().equals("Import"), new MerchantLoadCallback(this, friend));
            } else {
                // Alert user that it cannot show merchant profile
                ((HomeActivity) activity).showDialogMessage("Oops", "\nSorry this referral can't  be found\n", new ReferralDialogCallback(this));
            }
        }
    }
}
