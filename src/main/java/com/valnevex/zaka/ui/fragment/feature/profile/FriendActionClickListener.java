/*
 * Click handler that sends a friend request for the friend the profile fragment currently shows.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class FriendActionClickListener implements View.OnClickListener {

    final FriendProfileFragment profile;

    FriendActionClickListener(FriendProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.sendFriendRequest(profile.friend);
    }
}
