/*
 * Builds the place model from an import lookup reply and pairs it with a Friend that carries the
 * current user's ID. It then posts ImportOpenRunnable to the UI thread to open the place profile.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;

import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import org.json.JSONObject;

class ImportLookupRunnable implements Runnable {
    final ImportLookupCallback callback;
    final int importId;
    final Object json;

    ImportLookupRunnable(ImportLookupCallback callback, int importId, Object json) {
        this.callback = callback;
        this.importId = importId;
        this.json = json;
    }

    @Override
    public void run() {
        // The model type is chosen by the ImportID sign: a positive ID builds a NonMerchant, while
        // zero or a negative ID builds a Merchant from the same JSON.
        BaseMerchant merchant = importId > 0
                ? new NonMerchant((JSONObject) json)
                : new Merchant((JSONObject) json);

        Friend friend = new Friend();
        // The Friend only carries the signed-in user's ID; the profile fragment is opened for that
        // user.
        friend.userID = CurrentSession.CURRENT.getUser().getUserId();

        ((Activity) callback.adapter.context).runOnUiThread(new ImportOpenRunnable(this, merchant, friend));
    }
}
