/*
 * Builds the profile found by a gpid lookup and passes it, with a Friend for the signed-in user,
 * to ShowPlaceRunnable.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;

import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import org.json.JSONObject;

class MerchantResultRunnable implements Runnable {

	final MerchantLookupCallback2 callback;
	/**
	 * Read from the ImportID key of the same JSON object held in json.
	 */
	final int importId;
	final Object json;

	MerchantResultRunnable(MerchantLookupCallback2 callback, int importId, Object json) {
		this.callback = callback;
		this.importId = importId;
		this.json = json;
	}
	
	@Override
	public void run() {
		// A positive ImportID means the reply is parsed as a NonMerchant; zero or below parses it
		// as a Merchant.
		BaseMerchant profile = importId > 0
				? new NonMerchant((JSONObject) json)
				: new Merchant((JSONObject) json);
		Friend friend = new Friend();
		friend.userID = CurrentSession.CURRENT.getUser().getUserId();
		Activity ctx = (Activity) callback.adapter.context;
		ctx.runOnUiThread(new ShowPlaceRunnable(this, profile, friend));
	}
}
