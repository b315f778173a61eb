/*
 * Gson TypeToken subclass that captures List<FeedComment>, so getType() returns the full generic
 * type for reading a JSON array of comments.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.FeedComment;

import java.util.List;

class FeedCommentListTypeToken extends TypeToken<List<FeedComment>> {
    final FeedCommentsFragment fragment;

    FeedCommentListTypeToken(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }
}
