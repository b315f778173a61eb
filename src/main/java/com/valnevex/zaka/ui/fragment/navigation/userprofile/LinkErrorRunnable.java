/*
 * Shows the localized link-account error alert on the link screen; it is queued when the link
 * request fails with the known linked-account message.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

class LinkErrorRunnable implements Runnable {
    final LinkFacebookApiCallback callback;

    LinkErrorRunnable(LinkFacebookApiCallback linkfacebookapicallback)
    {
        super();
        callback = linkfacebookapicallback;
    }

    public void run() {
        callback.fragment.showAlert(callback.fragment.getString(R.string.error_title), callback.fragment.getString(R.string.link_account_error));
    }
}
