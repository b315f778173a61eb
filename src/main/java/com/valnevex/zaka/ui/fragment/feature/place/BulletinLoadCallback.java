/*
 * Receives the bulletin list response, deserializes its text with Gson and posts the result to the
 * UI thread, where the bulletin view binds it.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.utils.GsonProvider;

class BulletinLoadCallback implements ResponseCallback {

    final IHLPlaceBulletin view;

    BulletinLoadCallback(IHLPlaceBulletin view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object response) {
        ArrayList<BulletinBoard> temp = null;
        // A null or non-JSONArray response leaves temp null, and that null list is still posted to
        // the view.
        if (response != null && response instanceof JSONArray) {
            String responseText = response.toString();
            // Every occurrence of SelfLikedState in the raw text becomes SelfLiked before parsing.
            // replaceAll takes a regex, but this pattern has no special characters.
            responseText = responseText.replaceAll("SelfLikedState", "SelfLiked");
            Type listType = new BulletinListTypeToken(this).getType();
            temp = GsonProvider.getGson().fromJson(responseText, listType);
        }
        // runOnUiThread moves binding onto the UI thread, or runs it at once if already there.
        view.activity.runOnUiThread(new BulletinListUpdater(this, temp));
    }

    @Override
    public void onError(ErrorType type, Exception e) {
    }

}
