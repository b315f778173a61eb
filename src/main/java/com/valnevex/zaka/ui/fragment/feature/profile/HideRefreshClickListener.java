/*
 * Click handler that forwards every click to the profile fragment's friend status handler and
 * ignores the clicked view.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class HideRefreshClickListener implements View.OnClickListener {

    final FriendProfileFragment profile;

    HideRefreshClickListener(FriendProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.onFriendStatusClicked();
    }
}
