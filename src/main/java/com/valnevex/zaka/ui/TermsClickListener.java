/*
 * Opens the bundled end user license agreement page from the app's assets. It passes the page's
 * file URL and the title "Terms And Conditions" to TermsConditionsAndPrivacyPolicyActivity.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.view.View;

class TermsClickListener implements View.OnClickListener {
    final IHLLoginActivity activity;

    TermsClickListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TermsConditionsAndPrivacyPolicyActivity.class);
        intent.putExtra("url", "file:///android_asset/legal/End_User_License_agreement.html");
        intent.putExtra("title", "Terms And Conditions");
        activity.startActivity(intent);
    }
}
