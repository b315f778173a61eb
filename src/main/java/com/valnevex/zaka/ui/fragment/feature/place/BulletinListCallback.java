/*
 * Handles the reply to a bulletin-board page request. When the request showed the loading dialog,
 * it hides it. It parses a JSON array into bulletin boards and hands them to the fragment to
 * append, passing null for any other reply. On failure it clears the loading flag so that
 * scrolling can try again.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.utils.GsonProvider;

class BulletinListCallback implements ResponseCallback {

    final PlaceBulletinFragment fragment;
    final boolean refresh;

    BulletinListCallback(PlaceBulletinFragment owner, boolean loadDialog) {
        fragment = owner;
        refresh = loadDialog;
    }

    @Override
    public void onSuccess(Object object) {
        if (refresh) {
            fragment.hideLoading();
        }

        ArrayList<BulletinBoard> bulletinBoards = null;
        if (object != null && object instanceof JSONArray)
        {
            String json = object.toString();
            // Every occurrence of the text is rewritten across the whole serialized array, in keys
            // and values alike, before Gson maps it.
            json = json.replaceAll("SelfLikedState", "SelfLiked");
            Type typeToken = new BulletinListTypeToken2(this).getType();
            bulletinBoards = GsonProvider.getGson().fromJson(json, typeToken);
        }
        fragment.appendBulletinBoards(bulletinBoards);
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.loading = false;
        if (refresh) {
            fragment.hideLoading();
        }
    }
}
