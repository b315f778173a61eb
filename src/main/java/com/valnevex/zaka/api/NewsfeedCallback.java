/*
 * Turns the newsfeed response into a JsonArrayEvent on every outcome: null on error, an empty
 * array when the result is not a JSONArray, otherwise the array itself. A successful array is also
 * cached in AppDatabase, keyed by the request's "params" JSON.
 */
package com.valnevex.zaka.api;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.JsonArrayEvent;

import java.util.Map;

import org.json.JSONArray;

final class NewsfeedCallback implements ResponseCallback {

    final boolean refresh;
    final Map requestParams;

    NewsfeedCallback(boolean refresh, Map requestParams) {
        this.refresh = refresh;
        this.requestParams = requestParams;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        de.greenrobot.event.EventBus.getDefault().post(new JsonArrayEvent(null));
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof JSONArray) {
            de.greenrobot.event.EventBus.getDefault().post(new JsonArrayEvent((JSONArray) result));
            // With refresh set, keyed entries are cleared before the new page is saved.
            if (refresh) {
                AppDatabase.DB.clearKeyedEntries();
            }
            // The key is the same "params" string that loadCachedNewsfeed looks up, so a later
            // cached read finds this response.
            AppDatabase.DB.saveKeyedEntry("/t/api/customer/newsfeed", (String) requestParams.get("params"), result.toString());
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new JsonArrayEvent(new JSONArray()));
        }
    }
}
