/*
 * Click handler that opens a new message compose screen by asking the hosting activity, cast to
 * HomeActivity, to show a fresh MessageComposeFragment.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class ComposeClickListener implements View.OnClickListener {

    final MessageCenterFragment fragment;

    ComposeClickListener(MessageCenterFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).showFragment(MessageComposeFragment.newInstance());
    }

}
