/*
 * Hides the keyboard, then opens the profile of whoever the shown recommendation names.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;

class ProfileOpenClickListener implements View.OnClickListener {
    final PhotoRecommendFragment2 fragment;

    ProfileOpenClickListener(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        // Without a recommendation the click only hides the keyboard.
        if (fragment.textRecommend != null) {
            int vendorID = fragment.textRecommend.getVendorID();
            int friendID = fragment.textRecommend.getFriendUserID();
            // When the vendor and friend ids are equal, openProfile is called with that id and
            // false. Otherwise the friend id chooses the screen.
            if (vendorID == friendID) {
                fragment.openProfile(vendorID, false);
            } else {
                friendID = fragment.textRecommend.getFriendUserID();
                // The current user's own id opens MyProfileFragment. Any other id opens a friend
                // profile only if that friend is in the local database, and otherwise the click
                // does nothing.
                if (friendID == CurrentSession.CURRENT.getUser().getUserId()) {
                    ((HomeActivity) fragment.getActivity())
                            .showFragment(MyProfileFragment.newInstance());
                } else {
                    Friend friend = AppDatabase.DB.getFriendByUserId(friendID);
                    if (friend != null) {
                        ((HomeActivity) fragment.getActivity()).showFragment(
                                FriendProfileFragment.newInstance(friend));
                    }
                }
            }
        }
    }
}
