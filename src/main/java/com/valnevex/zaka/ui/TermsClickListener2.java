/*
 * Click handler that opens the end user license agreement bundled in the app's assets in
 * TermsConditionsAndPrivacyPolicyActivity.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.view.View;

class TermsClickListener2 implements View.OnClickListener {

	final IHLSignupActivity activity;
	
	TermsClickListener2(IHLSignupActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TermsConditionsAndPrivacyPolicyActivity.class);
        intent.putExtra("url", "file:///android_asset/legal/End_User_License_agreement.html");
        // The title extra gives the screen its heading, and the url extra selects the agreement
        // page.
        intent.putExtra("title", "Terms And Conditions");
        activity.startActivity(intent);
    }
}
