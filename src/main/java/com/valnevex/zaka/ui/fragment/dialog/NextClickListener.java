/*
 * Moves the AppUpdateDialog pager one page forward with animation; updateNextButton installs it
 * only while the current page is not the last.
 */
package com.valnevex.zaka.ui.fragment.dialog;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final AppUpdateDialog dialog;

    NextClickListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Moves, animated, to the next page.
        dialog.viewPager.setCurrentItem(dialog.viewPager.getCurrentItem() + 1, true);
    }
}
