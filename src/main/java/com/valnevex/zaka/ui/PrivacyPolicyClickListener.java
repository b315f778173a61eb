/*
 * Opens the privacy policy page bundled in the app's assets. It passes the page's file URL and
 * title to TermsConditionsAndPrivacyPolicyActivity as the "url" and "title" extras.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final IHLLoginActivity activity;

    PrivacyPolicyClickListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TermsConditionsAndPrivacyPolicyActivity.class);
        intent.putExtra("url", "file:///android_asset/legal/Privacy_Policy.html");
        intent.putExtra("title", "Privacy Policy");
        activity.startActivity(intent);
    }
}
