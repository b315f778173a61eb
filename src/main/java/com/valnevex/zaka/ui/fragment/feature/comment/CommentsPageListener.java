/*
 * First step of loading comments: stores the response's Count as parent.totalComments. It then
 * requests a page through listImageComments in NewToOld order, with CommentsPageResultListener
 * handling the result. An error clears the loading state and refreshes the empty view.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for getting Comment count
 */
class CommentsPageListener implements ResponseCallback {
    final PhotoPostFragment parent;
    final int imageId;
    final int offset;

    CommentsPageListener(PhotoPostFragment parent, int imageId,
                         int offset) {
        this.parent = parent;
        this.imageId = imageId;
        this.offset = offset;
    }

    @Override
    public void onSuccess(Object x) {
        try {
            // A missing or non-integer Count leaves totalComments unchanged, and the page is still
            // requested.
            parent.totalComments = ((JSONObject) x).getInt("Count");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Offset 0 starts from the newest comment. Any other offset is replaced by the number of
        // comments held, e.g. an offset of 11 with 10 comments held skips 10.
        ApiRequests.listImageComments(imageId, parent.pageSize, offset == 0 ? 0 : parent.comments.size(), "NewToOld", new CommentsPageResultListener(this));
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
        parent.hideLoadingIndicator();
        // isLoading must be reset here, or loadMoreComments would refuse every later request.
        parent.isLoading = false;
        parent.updateEmptyView();
    }
}
