/*
 * Click handler that calls the profile fragment's unfriend method with the friend it currently
 * shows.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class OpenUserClickListener implements View.OnClickListener {

    final FriendProfileFragment profile;

    OpenUserClickListener(FriendProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.unfriend(profile.friend);
    }
}
