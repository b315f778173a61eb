/*
 * Handler for the dropdown's send-message item: it closes the message center's menu, then opens a
 * new compose screen through HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class MenuComposeClickListener implements View.OnClickListener {
    final MessageCenterFragment fragment;

    MenuComposeClickListener(MessageCenterFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until setupMenu has built the menu.
        if (fragment.menuDropdown != null) {
            fragment.menuDropdown.close();
            ((HomeActivity) fragment.getActivity()).showFragment(MessageComposeFragment.newInstance());
        }
    }
}
