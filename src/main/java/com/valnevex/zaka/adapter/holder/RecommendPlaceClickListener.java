/*
 * Opens the place profile behind a friend's recommended photo. It first looks for the place in the
 * local database: as a NonMerchant by import ID when the vendor type is "Import", otherwise as a
 * Merchant. It logs the click with the matching entity type. A stored place opens at once;
 * otherwise it either shows a not-found dialog or fetches the profile from the server for
 * PlaceProfileCallback.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;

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

import de.greenrobot.event.EventBus;

class RecommendPlaceClickListener implements View.OnClickListener {

	final FriendImageViewHolder cardHolder;
	final Activity activity;

	RecommendPlaceClickListener(FriendImageViewHolder cardHolder, Activity activity) {
		this.cardHolder = cardHolder;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (cardHolder.friendImage == null)
			return;
		final int vendorId = cardHolder.friendImage.getVendorID();
		BaseMerchant baseMerchant;
		if (cardHolder.friendImage.getVendorType().equals("Import")) {
			baseMerchant = AppDatabase.DB.getNonMerchantByImportId(vendorId);
			EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_newsfeed_recplaceprofile), activity.getString(R.string.custom_tracker_click), null, null, vendorId, activity.getString(R.string.custom_tracker_entity_type_import));
		} else {
			baseMerchant = AppDatabase.DB.getMerchantById(vendorId);
			EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_newsfeed_recplaceprofile), activity.getString(R.string.custom_tracker_click), null, null, vendorId, activity.getString(R.string.custom_tracker_entity_type_merchant));
		}
		final Friend friend = AppDatabase.DB.getFriendByUserId(cardHolder.friendImage.getFriendUserID());
		// A stored place always wins. With no stored place, the dialog appears only when there is
		// no stored friend and the image was not posted by the current user. Every other case
		// fetches the profile from the server.
		if (baseMerchant != null)
			((HomeActivity) activity).showFragment(PlaceProfileFragment.newInstance(baseMerchant));
		else if (friend == null && cardHolder.friendImage.getFriendUserID() != CurrentSession.CURRENT.getUser().getUserId())
			((HomeActivity) activity).showDialogMessage("Oops", "\nSorry this referral can't  be found\n", new ReferralDialogCallback2(this));
		else {
			// EditEvent is posted before the request, and PlaceProfileCallback posts a ResumeEvent
			// on both success and error.
			EventBus.getDefault().post(new EditEvent());
			// The vendor ID is widened to long, and the flag is true for every vendor type except
			// "Import".
			CustomerApi.getProfile((long) vendorId, !cardHolder.friendImage.getVendorType().equals("Import"), new PlaceProfileCallback(this, friend));
		}
	}
}
