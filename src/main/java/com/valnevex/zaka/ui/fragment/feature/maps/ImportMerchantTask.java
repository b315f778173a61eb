/*
 * Builds the imported place from the reply and opens its profile through OpenImportedMerchantTask.
 * The place is paired with a Friend that holds the signed-in user's id.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

class ImportMerchantTask implements Runnable {
    final ImportCallback parent;
    final int importId;
    final Object json;

    ImportMerchantTask(ImportCallback parent, int importId, Object json) {
        this.parent = parent;
        this.importId = importId;
        this.json = json;
    }

    @Override
    public void run() {
        BaseMerchant merchant = null;
        // A positive importId yields a NonMerchant, and zero or negative yields a Merchant. For
        // example, importId 7 builds a NonMerchant from the same JSON.
        if (importId > 0) {
            merchant = new NonMerchant(((JSONObject) json));
        } else {
            merchant = new Merchant((JSONObject) json);
        }
        Friend friend = new Friend();
        // The friend carries only the current user's id, taken from CurrentSession.
        friend.userID = CurrentSession.CURRENT.getUser().getUserId();

        parent.fragment.runIfAdded(new OpenImportedMerchantTask(this, merchant, friend));
    }
}
