/*
 * Handles the server's reply to a referral action sent by MessagesFragment.updateReferral and
 * routes success back into the fragment by action code. Every success, including an unknown code,
 * ends by posting CloseEvent and hiding the loading overlay. Errors hide the overlay and show an
 * alert.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ReloadEvent;
import com.valnevex.zaka.model.Referral;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class ReferralActionCallback implements ResponseCallback {

	final MessagesFragment fragment;
	final int action;
	final Referral referral;

	ReferralActionCallback(MessagesFragment fragment,
			int action, Referral referral) {
		this.fragment = fragment;
		this.action = action;
		this.referral = referral;
	}

	@Override
	public void onError(ErrorType errorType,
			Exception e) {

		fragment.hideLoading();
		// The server's message is shown only if it is present and the fragment is attached.
		// Otherwise, including when the exception is null, the generic error text appears.
		if (e != null && !TextUtils.isEmpty(e.getMessage())
				&& fragment.isAdded()) {
			fragment.showAlert(
					fragment.getString(R.string.error_title), e.getMessage());
		} else {
			fragment.showAlertResource(R.string.error_title,
					R.string.error_general);
		}
	}

	@Override
	public void onSuccess(Object response) {
		if (action == 2) {
			// An action 2 reply carries the vendor as a JSONObject, which acceptReferral turns
			// into a stored place.
			fragment.acceptReferral(referral, (JSONObject) response);
		} else if (action == 3) {
			fragment.addVendor(referral);
		} else if (action == 5) {
			fragment.deleteReferral(referral);
		} else if (action == 1) {
			// Action 1 sets READ both in memory and in the database, so the row shows as read
			// without a reload.
			List<String> status = new ArrayList<String>();
			status.add("READ");
			referral.setStatus(status);
			AppDatabase.DB.setReferralStatus(referral.getReferralID(), status);
			EventBus.getDefault().post(new ReloadEvent());
			fragment.runIfAdded(new ReferralUpdateRunnable(this));
		}

		EventBus.getDefault().post(new CloseEvent());
		fragment.hideLoading();
	}
}
