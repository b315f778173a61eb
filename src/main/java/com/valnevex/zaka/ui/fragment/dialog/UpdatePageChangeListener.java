package com.valnevex.zaka.ui.fragment.dialog;

import android.support.v4.view.dk;

/**
 * Each call to a(int) re-checks Next versus Skip. The other two callbacks are empty.
 */
class UpdatePageChangeListener implements dk {
    final AppUpdateDialog dialog;

    UpdatePageChangeListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(int position) {
        dialog.updateNextButton();
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {

    }

    @Override
    public void b(int value) {

    }
}
