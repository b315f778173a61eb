/*
 * Click handler that sets up swipe refresh again, reveals the friend-request-sent bar and then
 * sets up the scroll view again, all on the profile fragment.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.R;

class FriendRequestSentClickListener implements View.OnClickListener {

    final FriendProfileFragment profile;

    FriendRequestSentClickListener(FriendProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.setupSwipeRefresh();
        profile.findViewById2(R.id.friend_request_sent_view).setVisibility(View.VISIBLE);
        profile.setupScrollView();
    }
}
