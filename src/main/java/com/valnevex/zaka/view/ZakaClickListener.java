/*
 * Click handler for the share_zaka button in SharePopup: closes the popup first, then calls
 * onZakaShare on the listener if one was supplied.
 */
package com.valnevex.zaka.view;

import android.view.View;

class ZakaClickListener implements View.OnClickListener {
    final SharePopup popup;
    final ShareListener listener;

    ZakaClickListener(SharePopup popup, ShareListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (listener != null)
            listener.onZakaShare();
    }
}
