/*
 * Second step of comment paging: parses the returned JSON array into FeedComment objects and
 * reverses them. It then hands the list to CommentsPageRunnable. An error resets the loading state
 * the same way CommentsPageListener does.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

class CommentsPageResultListener implements ResponseCallback {
    final CommentsPageListener parent;

    CommentsPageResultListener(CommentsPageListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object x) {
        List<FeedComment> list = new ArrayList<>();

        // Null, non-array or empty responses give an empty list. That list still reaches
        // CommentsPageRunnable, so the loading state is cleared.
        if (x != null && x instanceof JSONArray && ((JSONArray) x).length() > 0) {
            list.addAll((List<FeedComment>) GsonProvider.getGson().fromJson(x.toString(), new CommentListTypeToken(this).getType()));

            // The page arrives NewToOld, while the list is kept oldest first, e.g. [c9, c8, c7]
            // becomes [c7, c8, c9].
            Collections.reverse(list);
        }

        parent.parent.runIfAdded(new CommentsPageRunnable(this, list));
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
        parent.parent.hideLoadingIndicator();
        parent.parent.isLoading = false;
        parent.parent.updateEmptyView();
    }
}
