/*
 * Handles the reply to CustomerApi.getProfile: a JSON object becomes a Merchant or NonMerchant,
 * paired with a Friend carrying the signed-in user's id, and PlaceOpener opens it on the UI
 * thread.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import org.json.JSONObject;

class MerchantFetchCallback implements ResponseCallback {

	final PlaceListAdapter adapter;
	/**
	 * Set from PlaceList.getMerchantID() > 0 by openPlaceProfile; it picks which model parses the
	 * reply.
	 */
	final boolean isMerchant;

	MerchantFetchCallback(PlaceListAdapter adapter, boolean isMerchant) {
		this.adapter = adapter;
		this.isMerchant = isMerchant;
	}

	@Override
	public void onError(ErrorType error, Exception e) {
		// Posting ResumeEvent is all the error path does; no profile opens.
		de.greenrobot.event.EventBus.getDefault().post(new ResumeEvent());
	}

	@Override
	public void onSuccess(Object json) {
		// Any reply that is not an object, null included, is reported as RequestFailed with the
		// reply's text as the message.
		if (!(json instanceof JSONObject)) {
			onError(ErrorType.RequestFailed, new ApiException(String.valueOf(json)));
			return;
		}

		BaseMerchant profile = isMerchant
				? new Merchant((JSONObject) json)
				: new NonMerchant((JSONObject) json);
		Friend friend = new Friend();
		friend.setUserID(CurrentSession.CURRENT.getUser().getUserId());

		Activity ctx = (Activity) adapter.context;
		ctx.runOnUiThread(new PlaceOpener(this, ctx, profile, friend));
	}
}
