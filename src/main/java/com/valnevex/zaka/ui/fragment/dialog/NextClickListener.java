package com.valnevex.zaka.ui.fragment.dialog;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final AppUpdateDialog dialog;

    NextClickListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Always jumps, animated, to index 1, whatever the current page is.
        dialog.viewPager.setCurrentItem(1, true);
    }
}
