package com.valnevex.zaka.notification;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.valnevex.zaka.core.AppPreferences;

final class RegisterGcmTask extends AsyncTask {

	/**
	 * Returns "" when registration throws. An empty id is neither stored nor sent, so the next
	 * register() call tries GCM again.
	 */
	protected String registerInBackground(Void... param) {

		String regid = "";
		try {
			regid = GcmRegistrar.gcm.register("YOUR_GCM_SENDER_ID");
		}
		catch (Exception ex) {

		}
		return regid;
	}	

	protected void handleRegistrationId(String regid) {
		if (TextUtils.isEmpty(regid)) {
			return;
		}
		AppPreferences.INSTANCE.setNotificationId(regid);
		GcmRegistrar.sendRegistrationToServer(regid);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return registerInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread once the background registration finishes.
		handleRegistrationId((String) result);
	}
}
