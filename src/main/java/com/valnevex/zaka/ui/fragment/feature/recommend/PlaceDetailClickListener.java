/*
 * Opens the place behind the shown recommendation when its detail view is clicked. The vendor type
 * picks the local lookup and the tracking label, and the click is logged. A place found locally
 * opens immediately. Otherwise, if the recommender is a known friend or the current user, the
 * profile is fetched from the server and PlaceLoadCallback opens it. If neither holds, a not-found
 * dialog is shown.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.EditEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.core.CurrentSession;

import de.greenrobot.event.EventBus;

class PlaceDetailClickListener implements View.OnClickListener {
    final PhotoRecommendFragment2 fragment;

    PlaceDetailClickListener(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        // Without a recommendation the click only hides the keyboard and logs nothing.
        if (fragment.textRecommend != null) {
            final int vendorID = fragment.textRecommend.getVendorID();
            BaseMerchant merchant = null;
            String newTypeOfMerchant;

            // Only the exact string "Import" selects the non-merchant lookup. Any other type,
            // including a differently cased one, is treated as a merchant.
            if (fragment.textRecommend.getVendorType().equals("Import")) {
                merchant = AppDatabase.DB.getNonMerchantByImportId(vendorID);
                newTypeOfMerchant = fragment.getString(R.string.custom_tracker_entity_type_import);
            } else {
                merchant = AppDatabase.DB.getMerchantById(vendorID);
                newTypeOfMerchant =
                        fragment.getString(R.string.custom_tracker_entity_type_merchant);
            }

            EventService.getInstance()
                    .logEvent(fragment.getString(R.string.custom_tracker_recommendation_placeprofile),
                            fragment.getString(R.string.custom_tracker_click), null, null,
                            vendorID, newTypeOfMerchant);

            final BaseMerchant savedMerchant = merchant;

            final Friend friend =
                    AppDatabase.DB.getFriendByUserId(fragment.textRecommend.getFriendUserID());

            // The place is already in the local database
            if (savedMerchant != null) {
                ((HomeActivity) fragment.getActivity())
                        .showFragment(PlaceProfileFragment.newInstance(savedMerchant));
            } else if (friend != null || fragment.textRecommend
                    .getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                EventBus.getDefault().post(new EditEvent());
                // The boolean asks for a merchant profile exactly when the type is not "Import",
                // which matches the branch above.
                CustomerApi.getProfile((long) vendorID, !fragment.textRecommend.getVendorType().equals
                        (
                                "Import"), (ResponseCallback) new PlaceLoadCallback(this, friend));
            } else {
               // show dialog not found any user
                ((HomeActivity) fragment.getActivity()).showDialogMessage("Oops", "\n" +
                        "Sorry this referral can't " +
                        " be found\n", new RecommendFragmentCallbackStub(this));

            }
        }
    }
}
