/*
 * Handles the reply to an import request. A JSON object with an ImportID goes to
 * ImportMerchantTask, which builds the merchant and opens its profile. Each failure path here
 * posts a ResumeEvent instead. On success the event is posted later by OpenImportedMerchantTask.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ResumeEvent;

import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

class ImportCallback implements ResponseCallback {
    final PlacesMapFragment fragment;

    ImportCallback(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

        // The error type and exception are ignored; only the ResumeEvent is posted.
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onSuccess(Object response) {

        // instanceof is already false for null, so the null check only makes that case explicit.
        if (response == null || !(response instanceof JSONObject)) {
            EventBus.getDefault().post(new ResumeEvent());
            return;
        }
        int importId = 0;
        try {
            // A missing or non-integer ImportID throws JSONException. In that case the stack
            // trace is printed and a ResumeEvent is posted.
            importId = ((JSONObject) response).getInt("ImportID");
            // The whole response object, not just the id, is passed on because ImportMerchantTask
            // builds the merchant from it.
            fragment.runIfAdded(new ImportMerchantTask(this, importId, response));
        } catch (JSONException jse) {
            jse.printStackTrace();
            EventBus.getDefault().post(new ResumeEvent());
        }
    }
}
