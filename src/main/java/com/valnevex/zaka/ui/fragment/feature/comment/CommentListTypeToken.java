/*
 * Gson TypeToken subclass that captures the generic type List<FeedComment>, so a JSON array can be
 * parsed into comments.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.FeedComment;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class CommentListTypeToken extends TypeToken<List<FeedComment>> {
    final CommentsPageResultListener parent;

    CommentListTypeToken(CommentsPageResultListener parent) {
        this.parent = parent;
    }
}
