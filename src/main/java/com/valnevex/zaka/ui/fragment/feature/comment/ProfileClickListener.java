/*
 * Opens a profile when the header author is tapped, and does nothing when recommendType is 5. If
 * the post's base merchant id equals the author id, openUserProfile passes it on to openMerchant.
 * The current user gets their own profile, and any other author opens only when stored locally as
 * a friend.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;

class ProfileClickListener implements View.OnClickListener {
	final BaseCommentFragment fragment;

	ProfileClickListener(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		if(fragment.recommendType != 5) {
			if(fragment.recommendation.getBaseMerchantID() == fragment.userId) {
				fragment.openUserProfile(fragment.userId, false);
			} else if(fragment.userId == CurrentSession.CURRENT.getUser().getUserId()) {
				((HomeActivity) fragment.getActivity()).showFragment(MyProfileFragment.newInstance());
			} else {
				Friend friend = AppDatabase.DB.getFriendByUserId(fragment.userId);
				if(friend != null) {
					((HomeActivity) fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
				}
			}
		}
	}
}
