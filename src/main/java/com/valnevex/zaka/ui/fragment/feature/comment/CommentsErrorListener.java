/*
 * Callback for setting an image like. Success is ignored, and errors go to LikesErrorRunnable,
 * which alerts only when the image no longer exists.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class CommentsErrorListener implements ResponseCallback {
    final PhotoPostFragment parent;

    CommentsErrorListener(PhotoPostFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object x) {
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
        parent.runIfAdded(new LikesErrorRunnable(this, ex));
    }
}
