/*
 * Opens the profile linked to the fragment's image after hiding the keyboard. For a friend
 * recommendation it opens the recommender's profile or the current user's own. For a place image
 * it opens the stored place. Lookups use the local database, and a missing record makes the tap do
 * nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;

class ProfileClickListener implements View.OnClickListener {

    final PhotoRecommendFragment fragment;

    ProfileClickListener(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        if (fragment.friendImage == null && fragment.placeImage == null) {
            return;
        }
        if (fragment.friendImage != null) {
            int vendorId = fragment.friendImage.getVendorID();
            // When the vendor id equals the friend user id, openProfile handles it with false and
            // no further checks run.
            if (vendorId == fragment.friendImage.getFriendUserID()) {
                fragment.openProfile(vendorId, false);
                return;
            }
            int friendId = fragment.friendImage.getFriendUserID();
            // The current user's own recommendations open MyProfileFragment with no friend lookup.
            if (friendId == CurrentSession.CURRENT.getUser().getUserId()) {
                ((HomeActivity) fragment.getActivity()).showFragment(MyProfileFragment.newInstance());
                return;
            }
            Friend recommender = AppDatabase.DB.getFriendByUserId(friendId);
            if (recommender != null) {
                ((HomeActivity) fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(recommender));
            }
        } else {
            BaseMerchant obj;
            // "Import" selects the non-merchant table by import id; any other type reads the
            // merchant table.
            if (fragment.placeImage.getVendorType().equals("Import")) {
                obj = AppDatabase.DB.getNonMerchantByImportId(fragment.placeImage.getVendorID());
            } else {
                obj = AppDatabase.DB.getMerchantById(fragment.placeImage.getVendorID());
            }
            if (obj != null) {
                ((HomeActivity) fragment.getActivity()).showFragment(PlaceProfileFragment.newInstance(obj));
            }
        }
    }

}
