/*
 * Carries the generic type List of BulletinBoard so Gson can deserialize a JSON array into typed
 * bulletin boards.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.BulletinBoard;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class BulletinListTypeToken2 extends TypeToken<List<BulletinBoard>> {

    final BulletinListCallback callback;

    BulletinListTypeToken2(BulletinListCallback owner) {
        callback = owner;
    }
}
