/*
 * Click handler that opens the privacy policy page bundled with the app in
 * TermsConditionsAndPrivacyPolicyActivity.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.view.View;

class PrivacyPolicyClickListener2 implements View.OnClickListener {

	final IHLSignupActivity activity;
	
	PrivacyPolicyClickListener2(IHLSignupActivity activity){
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
