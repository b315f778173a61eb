/*
 * Parses one page of image comments, requested by CommentCountCallback2, and hands it to a
 * CommentListUpdater that runs through the fragment's runIfAdded. A failed request clears the
 * loading state directly.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

class CommentListCallback implements ResponseCallback {

    final CommentCountCallback2 parent;

    CommentListCallback(CommentCountCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        this.parent.fragment.hideCommentsLoading();
        this.parent.fragment.commentsLoading = false;
        this.parent.fragment.refresh();
    }

    @Override
    public void onSuccess(Object response) {
        ArrayList comments = new ArrayList();
        // A null, non-array or empty reply leaves the list empty, but the updater still runs. It
        // clears the loading state, and with offset 0 it also empties the shown comments.
        if (response != null && response instanceof JSONArray && ((JSONArray) response).length() > 0) {
            // Gson needs the generic List<FeedComment> type from FeedCommentListType; a raw List
            // class would lose the element type.
            comments.addAll((List) GsonProvider.getGson().fromJson(response.toString(),
                    new FeedCommentListType(this).getType()));
            // comments arrive newest first but are listed oldest first
            Collections.reverse(comments);
        }

        // Example: a reply of [c9, c8, c7] is reversed to [c7, c8, c9] before it is handed over.
        this.parent.fragment.runIfAdded(new CommentListUpdater(this, comments));
    }
}
