/*
 * Sends a click on the submit button to submitPasswordChange, so the checks and the request run
 * just as for the Done action.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ChangePasswordFragment fragment;

    SubmitClickListener(final ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.submitPasswordChange();
    }
}
