/*
 * Click handler on the message view that opens a reply screen for the same message, through the
 * hosting activity cast to HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class ReplyButtonClickListener implements View.OnClickListener {
    final MessageViewFragment fragment;

    ReplyButtonClickListener(MessageViewFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).showFragment(MessageReplyFragment.newInstance(fragment.message));
    }
}
