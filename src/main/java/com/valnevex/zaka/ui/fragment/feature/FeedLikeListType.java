/*
 * Subclassing captures the generic type, so getType on an instance gives Gson the full
 * List<FeedLike> type to parse into.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.FeedLike;

import java.util.List;

class FeedLikeListType extends TypeToken<List<FeedLike>> {
    final FeedLikesFragment2 fragment;

    FeedLikeListType(FeedLikesFragment2 fragment) {
        this.fragment = fragment;
    }
}
