/*
 * Click handler for the sent tab label; it calls selectTab(1), which recolours the labels, logs
 * analytics and moves to page 1.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

class SentTabClickListener implements View.OnClickListener {
    final MessageCenterFragment fragment;

    SentTabClickListener(MessageCenterFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(1);
    }

}
