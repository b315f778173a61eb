/*
 * Click handler that closes TermsConditionsAndPrivacyPolicyActivity by finishing it.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class TermsCloseListener implements View.OnClickListener {

    private final TermsConditionsAndPrivacyPolicyActivity activity;

    TermsCloseListener(TermsConditionsAndPrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
