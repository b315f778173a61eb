package com.valnevex.zaka.ui.fragment.feature.place;

import com.google.a.c.a_2;
import com.valnevex.zaka.model.BulletinBoard;

import java.util.List;

/**
 * Its getType() gives BulletinLoadCallback the list element type for the conversion.
 */
class BulletinListTypeToken extends a_2<List<BulletinBoard>> {
    final BulletinLoadCallback callback;

    BulletinListTypeToken(BulletinLoadCallback callback) {
        this.callback = callback;
    }
}
