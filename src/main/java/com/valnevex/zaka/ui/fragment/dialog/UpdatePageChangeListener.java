package com.valnevex.zaka.ui.fragment.dialog;

import android.support.v4.view.ViewPager;

/**
 * Each call to onPageSelected(int) re-checks Next versus Skip. The other two callbacks are empty.
 */
class UpdatePageChangeListener implements ViewPager.OnPageChangeListener {
    final AppUpdateDialog dialog;

    UpdatePageChangeListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.updateNextButton();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }
}
