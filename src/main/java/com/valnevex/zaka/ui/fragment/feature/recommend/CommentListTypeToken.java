/*
 * The subclass exists so getType() can give Gson List<TextRecommendComment> when
 * CommentsLoadCallback parses a comment page.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.TextRecommendComment;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<TextRecommendComment>>
{

    final CommentsLoadCallback parentCallback;

    CommentListTypeToken(CommentsLoadCallback commentsloadcallback)
    {
        parentCallback = commentsloadcallback;
    }
}
