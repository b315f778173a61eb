/*
 * Click handler for the inbox tab label; it calls selectTab(0), which recolours the labels, logs
 * analytics and moves the pager to page 0.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

class InboxTabClickListener implements View.OnClickListener {
    final MessageCenterFragment fragment;

    InboxTabClickListener(MessageCenterFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(0);
    }

}
