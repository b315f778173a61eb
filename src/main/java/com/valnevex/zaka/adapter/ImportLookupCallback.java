/*
 * Handles the server reply to a place lookup made by Google place ID. It pulls the integer
 * ImportID from the JSON and hands that ID and the JSON to ImportLookupRunnable on the UI thread.
 * Every failure path posts a ResumeEvent instead, which matches the EditEvent that openPlace
 * posted first.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ResumeEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class ImportLookupCallback implements ResponseCallback {
    final PlaceSearchAdapter adapter;

    ImportLookupCallback(PlaceSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(ErrorType error, Exception exception) {
        // A ResumeEvent is posted on failure too, so whatever reacted to the EditEvent in
        // openPlace is resumed.
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onSuccess(Object object) {
        // The instanceof test already rejects null, so null and non-JSON replies both take the
        // else branch below.
        if (object != null && object instanceof JSONObject) {
            try {
                // A response without an integer ImportID is dropped after printing the exception,
                // so no profile opens and a ResumeEvent is sent instead.
                int importId = ((JSONObject) object).getInt("ImportID");
                ((Activity) adapter.context).runOnUiThread(new ImportLookupRunnable(this, importId, object));
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ResumeEvent());
            }
        } else {
            // Any reply that is not a JSON object is treated like an error, and no profile is
            // opened.
            EventBus.getDefault().post(new ResumeEvent());
        }
    }
}
