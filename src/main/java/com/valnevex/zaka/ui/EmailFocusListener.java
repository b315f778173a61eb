/*
 * When the login email field loses focus, its cursor moves back to index 0 so the start of a long
 * address is shown.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class EmailFocusListener implements View.OnFocusChangeListener {
    final IHLLoginActivity activity;

    EmailFocusListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.emailField.setSelection(0);
        }
    }
}
