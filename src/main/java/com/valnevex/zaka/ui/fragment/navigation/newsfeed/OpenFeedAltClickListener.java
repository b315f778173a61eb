/*
 * Click handler that shows a new MessageCenterFragment through the host activity, exactly as
 * OpenFeedClickListener does. The activity must be a HomeActivity, or the cast throws
 * ClassCastException.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageCenterFragment;

class OpenFeedAltClickListener implements View.OnClickListener {

    final NewsfeedFragment fragment;

    OpenFeedAltClickListener(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((HomeActivity) fragment.getActivity()).showFragment(MessageCenterFragment.newInstance());
    }

}
