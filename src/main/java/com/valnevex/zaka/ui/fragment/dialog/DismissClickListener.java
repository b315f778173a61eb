/*
 * Dismisses the AppUpdateDialog it was built with when the cancel view is tapped.
 */
package com.valnevex.zaka.ui.fragment.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AppUpdateDialog dialog;

    DismissClickListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
