/*
 * Dismisses the SplashRecommendDialog it holds when that dialog's single button is clicked.
 */
package com.valnevex.zaka.ui.fragment.dialog;

import android.view.View;

class SplashDismissListener implements View.OnClickListener {
    final SplashRecommendDialog dialog;

    SplashDismissListener(SplashRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
