/*
 * Gson type token for a list of TextRecommendComment, used to read a JSON array into typed
 * comments. The subclass keeps the generic type available at runtime.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.TextRecommendComment;

import java.util.List;

class RecommendCommentListType extends TypeToken<List<TextRecommendComment>>
{
    final RecommendCommentsLoadCallback callback;

    RecommendCommentListType(RecommendCommentsLoadCallback callback)
    {
        super();
        this.callback = callback;
    }
}
