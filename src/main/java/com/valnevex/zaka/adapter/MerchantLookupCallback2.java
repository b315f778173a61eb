package com.valnevex.zaka.adapter;

import android.app.Activity;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ResumeEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a lookup by gpid. The response must be a JSON object with ImportID. A missing key or a
 * non-object response is reported through onError and nothing opens.
 */
class MerchantLookupCallback2 implements ResponseCallback {
	final PlaceListAdapter adapter;
	MerchantLookupCallback2(PlaceListAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * Posts a ResumeEvent on failure, as the success path does before showing the profile.
	 */
	@Override
	public void onError(ErrorType error, Exception e) {
		de.greenrobot.event.EventBus.getDefault().post(new ResumeEvent());
	}

	@Override
	public void onSuccess(Object json) {
		if ((json != null) && (json instanceof JSONObject)) {
			try {
				int importId = ((JSONObject) json).getInt("ImportID");
				((Activity) adapter.context).runOnUiThread(new MerchantResultRunnable(this, importId, json));
			} catch (JSONException e) {
				e.printStackTrace();
				onError(null, e);
			}
		} else {
			onError(null, null);
		}
	}
}
