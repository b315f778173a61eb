/*
 * Hides the five action bars of the profile header: friend request, own profile and settings, add
 * friend, is-friend and request-sent. GONE, unlike INVISIBLE, removes each bar from layout, so
 * none takes space until it is shown again.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.R;

class HideProfileButtonsTask implements Runnable {

    final FriendProfileFragment profile;

    HideProfileButtonsTask(FriendProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        profile.findViewById2(R.id.friend_request_view).setVisibility(View.GONE);
        profile.findViewById2(R.id.profile_and_setting_view).setVisibility(View.GONE);
        profile.findViewById2(R.id.add_friend_view).setVisibility(View.GONE);
        profile.findViewById2(R.id.is_friend_view).setVisibility(View.GONE);
        profile.findViewById2(R.id.friend_request_sent_view).setVisibility(View.GONE);
    }
}
