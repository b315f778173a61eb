/*
 * Gson TypeToken subclass that captures List<FeedLike>, whose getType() lets Gson read a JSON
 * array of likes into that generic list.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.FeedLike;

import java.util.List;

class FeedLikeListTypeToken extends TypeToken<List<FeedLike>> {
    final FeedLikesFragment fragment;

    FeedLikeListTypeToken(FeedLikesFragment feedLikesFragment) {
        this.fragment = feedLikesFragment;
    }
}
