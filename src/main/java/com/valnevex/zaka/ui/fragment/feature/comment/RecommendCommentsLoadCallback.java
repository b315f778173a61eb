/*
 * Receives one page of comments. Errors clear the loading state and refresh the empty view. A
 * success parses a JSON array into comments, reverses their order and hands them to
 * AddRecommendCommentsRunnable, which merges them into the list.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.utils.GsonProvider;

class RecommendCommentsLoadCallback implements ResponseCallback {
    final TextPageCallback outer;

    RecommendCommentsLoadCallback(TextPageCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onError(ErrorType type, Exception error) {
        this.outer.fragment.hideLoadingIndicator();
        this.outer.fragment.isLoading = false;
        this.outer.fragment.updateEmptyView();
    }

    @Override
    public void onSuccess(Object response) {
        List<TextRecommendComment> toAdd = new ArrayList<>();

        // Anything other than a non-empty JSON array yields an empty list. That list still goes
        // through the merge, so page 0 clears the list and loading ends.
        if (response != null && response instanceof JSONArray) {
            if (((JSONArray) response).length() > 0) {
                final Type listType = new RecommendCommentListType(this).getType();
                toAdd.addAll(GsonProvider.getGson().fromJson(response.toString(), listType));
                // Example: a reply [A, B, C] becomes [C, B, A] before it is inserted.
                Collections.reverse(toAdd);
            }
        }

        this.outer.fragment.runIfAdded(new AddRecommendCommentsRunnable(this, toAdd));
    }
}
