/*
 * Opens the place behind the fragment's image after hiding the keyboard. For a friend's
 * recommendation it looks the place up locally by vendor type and logs a tracking click. It then
 * opens the place profile, or fetches it from the server when the recommender is known or is the
 * current user, or otherwise shows a not-found dialog. For a plain place image it only opens a
 * locally stored place.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.EditEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

import de.greenrobot.event.EventBus;

class MerchantClickListener implements View.OnClickListener {

    final PhotoRecommendFragment fragment;

    MerchantClickListener(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        // friendImage takes precedence over placeImage; when both are null the tap does nothing.
        if (fragment.friendImage != null) {
            int vendorId = fragment.friendImage.getVendorID();
            BaseMerchant obj = null;
            // Only the exact vendor type "Import" selects the non-merchant table and the import
            // entity type. Any other value is treated as a merchant.
            if (fragment.friendImage.getVendorType().equals("Import")) {
                obj = AppDatabase.DB.getNonMerchantByImportId(vendorId);
                EventService.getInstance().logEvent(
                        fragment.getString(R.string.custom_tracker_recommendation_placeprofile),
                        fragment.getString(R.string.custom_tracker_click),
                        null, null, vendorId,
                        fragment.getString(R.string.custom_tracker_entity_type_import));
            } else {
                obj = AppDatabase.DB.getMerchantById(vendorId);
                EventService.getInstance().logEvent(
                        fragment.getString(R.string.custom_tracker_recommendation_placeprofile),
                        fragment.getString(R.string.custom_tracker_click),
                        null, null, vendorId,
                        fragment.getString(R.string.custom_tracker_entity_type_merchant));
            }
            // Fetched before branching so it can be passed to MerchantFetchCallback. It is null
            // when the friend is not stored locally.
            Friend recommender = AppDatabase.DB.getFriendByUserId(fragment.friendImage.getFriendUserID());
            if (obj != null) {
                ((HomeActivity) fragment.getActivity()).showFragment(PlaceProfileFragment.newInstance(obj));
            } else if (recommender != null || fragment.friendImage.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                // EditEvent goes out before the request, and MerchantFetchCallback posts
                // ResumeEvent on success or error, bracketing the fetch.
                EventBus.getDefault().post(new EditEvent());
                // The flag is true for merchants and false for imports.
                CustomerApi.getProfile((long) vendorId, !fragment.friendImage.getVendorType().equals("Import"), new MerchantFetchCallback(this, recommender));
            } else {
                ((HomeActivity) fragment.getActivity()).showDialogMessage("Oops", "\nSorry this referral can't  be found\n", new EmptyDialogCallback(this));
            }
        } else if (fragment.placeImage != null) {
            BaseMerchant merchant = null;
            if (fragment.placeImage.getVendorType().equals("Import")) {
                merchant = AppDatabase.DB.getNonMerchantByImportId(fragment.placeImage.getVendorID());
            } else {
                merchant = AppDatabase.DB.getMerchantById(fragment.placeImage.getVendorID());
            }
            // A place missing locally is ignored here, with no server fetch and no tracking event.
            if (merchant != null) {
                ((HomeActivity) fragment.getActivity()).showFragment(PlaceProfileFragment.newInstance(merchant));
            }
        }
    }
}
