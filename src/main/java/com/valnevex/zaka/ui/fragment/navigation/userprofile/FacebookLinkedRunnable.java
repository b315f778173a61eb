/*
 * Sets the link button to the unlink label and the zk_heart colour.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

/**
 * Shows the linked state: the button offers to unlink.
 */
class FacebookLinkedRunnable implements Runnable {
    final LinkSocialAccountsFragment fragment;

    FacebookLinkedRunnable(LinkSocialAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reads the fragment's resources, so it must run while the fragment is attached.
        fragment.linkButton.setText(fragment.getString(R.string.unlink));
        fragment.linkButton.setTextColor(fragment.getResources().getColor(R.color.zk_heart));
    }
}
