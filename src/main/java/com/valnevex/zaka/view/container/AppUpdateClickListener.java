package com.valnevex.zaka.view.container;

import android.view.View;

/**
 * A tap on the app-update message opens the update dialog.
 */
class AppUpdateClickListener implements View.OnClickListener {
    final MessageCenterView view;

    AppUpdateClickListener(MessageCenterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showAppUpdateDialog();
    }
}
