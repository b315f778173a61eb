package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

/**
 * After an unlink, switches the button to the link label and color, then shows the unlinked state.
 */
class SetLinkTextRunnable implements Runnable {
    final UnlinkFacebookApiCallback callback;

    SetLinkTextRunnable(UnlinkFacebookApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.linkButton.setText(callback.fragment.getString(R.string.link));
        callback.fragment.linkButton.setTextColor(callback.fragment.getResources().getColor(R.color.link_color));
        callback.fragment.showUnlinkedState();
    }
}
