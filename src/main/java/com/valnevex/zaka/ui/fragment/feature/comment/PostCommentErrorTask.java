/*
 * Shows an alert about the comment when the failure's message equals the image_not_exist_error
 * string; any other error shows nothing. The spinner is hidden either way.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.R;

class PostCommentErrorTask implements Runnable {

    final PostCommentCallback callback;
    final Exception error;

    PostCommentErrorTask(PostCommentCallback callback, Exception ex) {
        this.callback = callback;
        this.error = ex;
    }

    public void run() {
        if (callback.fragment.getString(R.string.image_not_exist_error).equals(error.getMessage())) {
            callback.fragment.showAlert(callback.fragment.getString(R.string.error_title),
                    callback.fragment.getString(R.string.image_not_exist_error_comment));
        }
        callback.fragment.hideLoading();
    }
}
