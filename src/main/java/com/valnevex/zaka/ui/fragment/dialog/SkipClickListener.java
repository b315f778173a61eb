/*
 * Dismisses the AppUpdateDialog when Skip is tapped; updateNextButton installs it only on the last
 * page.
 */
package com.valnevex.zaka.ui.fragment.dialog;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final AppUpdateDialog dialog;

    SkipClickListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
