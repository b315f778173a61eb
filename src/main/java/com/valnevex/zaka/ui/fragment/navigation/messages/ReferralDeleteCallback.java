/*
 * Handles the server's reply to a referral update sent by MessageListFragment.deleteReferral. Only
 * action 5 acts on success; it removes the row at the captured position and hides the spinner.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class ReferralDeleteCallback implements ResponseCallback
{
	final MessageListFragment fragment;
	final int position;
	final int actionId;

	ReferralDeleteCallback(final MessageListFragment fragment, final int actionId, final int position)
	{
		this.fragment = fragment;
		this.actionId = actionId;
		this.position = position;
	}

	@Override
	public void onError(final ErrorType type, final Exception e)
	{
		fragment.hideLoading();

		// The general alert covers a missing exception, an empty message or a detached fragment;
		// otherwise the exception's own text is shown.
		if (e == null || TextUtils.isEmpty(e.getMessage()) || !fragment.isAdded())
			fragment.showAlertResource(R.string.error_title, R.string.error_general);
		else
			fragment.showAlert(fragment.getString(R.string.error_title), e.getMessage());
	}

	@Override
	public void onSuccess(Object object)
	{
		// Success for any other action changes nothing, not even the spinner.
		if (actionId == 5){
			fragment.removeReferral(position);
			fragment.hideLoading();
        }
	}
}
