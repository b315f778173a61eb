/*
 * Forwards taps on the Facebook button to the IhlSocialListener set on IHLSocialMediaFriends; taps
 * made before a listener is set are ignored.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.view.View;

class FindFacebookClickListener implements View.OnClickListener {
    final IHLSocialMediaFriends friends;

    FindFacebookClickListener(IHLSocialMediaFriends friends) {
        this.friends = friends;
    }

    @Override
    public void onClick(View v) {
        if (friends.listener != null) {
            friends.listener.onFindFacebookClicked();
        }
    }
}
