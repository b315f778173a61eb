/*
 * When a popup window is dismissed, schedules its anchor view to be enabled again 100 ms later
 * through ReenableViewRunnable.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class DismissReenableListener implements PopupWindow.OnDismissListener {

    final PlaceProfileFragment fragment;
    final View anchor;

    DismissReenableListener(PlaceProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.anchor = view;
    }

    @Override
    public void onDismiss() {
        // new Handler() binds to the calling thread's looper, so the dismissal must arrive on a
        // looper thread.
        new Handler().postDelayed(new ReenableViewRunnable(this), 100L);
    }
}
