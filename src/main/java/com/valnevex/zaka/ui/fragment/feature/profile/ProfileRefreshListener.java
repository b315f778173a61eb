/*
 * Confirmation handler that shows the loading indicator and asks the server to remove the shown
 * friend by user ID; RemoveFriendCallback handles the reply.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class ProfileRefreshListener implements ConfirmCallback {

    final FriendProfileFragment profile;

    ProfileRefreshListener(FriendProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onConfirm() {
        profile.showDefaultLoading();
        ApiRequests.removeFriend(new RemoveFriendCallback(this), profile.friend.getUserID());
    }
}
