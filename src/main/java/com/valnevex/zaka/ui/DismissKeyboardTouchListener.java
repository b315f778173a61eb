/*
 * Hides the login screen's keyboard on every touch of the attached view, and returns false so the
 * touch still reaches the view's normal handling.
 */
package com.valnevex.zaka.ui;

import android.view.MotionEvent;
import android.view.View;

class DismissKeyboardTouchListener implements View.OnTouchListener {
    final IHLLoginActivity activity;

    DismissKeyboardTouchListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
