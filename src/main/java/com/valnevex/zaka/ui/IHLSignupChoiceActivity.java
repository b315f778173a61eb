/*
 * Landing screen that offers email sign-up, reporting a screen view when created and an
 * end-of-screen event when destroyed.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;

public class IHLSignupChoiceActivity extends BaseActivity {

	private void setupButtons() {
		View emailView = findViewById(R.id.signup_email_btn);
		// The email button opens the email sign-up form through ChoiceClickListener.
		emailView.setOnClickListener(new ChoiceClickListener(this));
	}

	/* package */final void openEmailSignup() {
		startActivity(new Intent(this, IHLSignupActivity.class));
		// Finishing removes this landing screen from the back stack once the form opens.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsHelper.sendScreenView(this, getResources().getString(R.string.google_analytics_landing_screen));
		EventService.getInstance().logEvent(
				getString(R.string.custom_tracker_introlanding),
				getString(R.string.custom_tracker_view), null, null, null, null);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ihl_activity_signup_choice);

		setupButtons();
	}

	@Override
	protected void onDestroy() {
		AnalyticsHelper.sendEndScreen(this, getResources().getString(R.string.google_analytics_landing_screen));
		super.onDestroy();
	}
}
