/*
 * Lets Gson recover the full List<BulletinBoard> type at runtime for deserialization, by way of
 * this subclass's generic superclass.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.BulletinBoard;

import java.util.List;

class BulletinListTypeToken extends TypeToken<List<BulletinBoard>> {
    final BulletinLoadCallback callback;

    BulletinListTypeToken(BulletinLoadCallback callback) {
        this.callback = callback;
    }
}
