/*
 * Handles the server reply to accepting a friend request on a friend's profile. Both outcomes
 * first hide the loading indicator. A failure shows a generic error alert, and success passes the
 * local update to AcceptFriendTask, which runs only while the fragment is added.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;

class AcceptFriendCallback implements ResponseCallback {

    final FriendProfileFragment profileFragment;
    final Friend friend;

    AcceptFriendCallback(FriendProfileFragment profileFragment, Friend friend) {
        this.profileFragment = profileFragment;
        this.friend = friend;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        profileFragment.hideLoading();
        // The error type and exception are not used, so every failure shows the same message.
        profileFragment.showAlert(profileFragment.getString(R.string.error_title), profileFragment.getString(R.string.error_general));
    }

    @Override
    public void onSuccess(Object obj) {
        profileFragment.hideLoading();
        profileFragment.runIfAdded(new AcceptFriendTask(this));
    }
}
