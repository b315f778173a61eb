/*
 * Gson TypeToken that captures List<FeedComment>, so CommentListCallback can parse a JSON array
 * into typed comments; the parent field is only stored.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.FeedComment;

import java.util.List;

class FeedCommentListType extends TypeToken<List<FeedComment>> {

    final CommentListCallback parent;

    FeedCommentListType(CommentListCallback parent) {
        this.parent = parent;
    }
}
