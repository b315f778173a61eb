/*
 * Switches the link button to its unlink label in the zk_heart color after a successful link, then
 * asks the fragment to show its linked state.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

class LinkSuccessRunnable implements Runnable {
    final LinkFacebookApiCallback callback;

    LinkSuccessRunnable(LinkFacebookApiCallback linkfacebookapicallback)
    {
        super();
        callback = linkfacebookapicallback;
    }

    public void run() {
        callback.fragment.linkButton.setText(callback.fragment.getString(R.string.unlink));
        callback.fragment.linkButton.setTextColor(callback.fragment.getResources().getColor(R.color.zk_heart));
        callback.fragment.showLinkedState();
    }
}
