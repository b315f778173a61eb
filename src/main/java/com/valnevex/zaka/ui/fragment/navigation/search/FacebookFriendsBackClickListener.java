/*
 * Pops the current fragment off HomeActivity when the Facebook friends screen's left navigation
 * icon is tapped; the cast requires that host activity.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class FacebookFriendsBackClickListener implements View.OnClickListener {
    final FacebookFriendsFragment fragment;

    FacebookFriendsBackClickListener(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).popCurrentFragment();
    }
}
