/*
 * Handles the reply to accepting a friend request. Both outcomes hide the loading indicator. On
 * success it posts FriendAcceptSuccessRunnable through runIfAdded; on failure it shows a generic
 * error alert and ignores the exception's own message.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;

class FriendAcceptCallback implements ResponseCallback {

    final FriendRequestsFragment fragment;
    final Friend friend;

    FriendAcceptCallback(final FriendRequestsFragment fragment, final Friend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.hideLoading();
        // Skipped when the fragment is detached, because the strings and the alert both come from
        // the fragment.
        if (fragment.isAdded()) {
            fragment.showAlert(fragment
                .getString(R.string.error_title), fragment.getString(R.string.error_general));
        }
    }

    @Override
    public void onSuccess(Object response) {
        fragment.hideLoading();
        fragment.runIfAdded(new FriendAcceptSuccessRunnable(this));
    }
}
