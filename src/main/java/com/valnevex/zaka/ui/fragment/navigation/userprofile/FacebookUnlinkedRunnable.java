/*
 * Sets the link button to the link label and the link_color colour.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

/**
 * Shows the unlinked state: the button offers to link.
 */
class FacebookUnlinkedRunnable implements Runnable {
    final LinkSocialAccountsFragment fragment;

    FacebookUnlinkedRunnable(LinkSocialAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reads the fragment's resources, so it must run while the fragment is attached.
        fragment.linkButton.setText(fragment.getString(R.string.link));
        fragment.linkButton.setTextColor(fragment.getResources().getColor(R.color.link_color));
    }
}
