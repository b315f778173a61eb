/*
 * Shows a missing-image alert when a like request fails with the image-not-exist message. Any
 * other failure, or a null exception, shows nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.R;

class LikesErrorRunnable implements Runnable {
    final CommentsErrorListener parent;
    final Exception error;

    LikesErrorRunnable(CommentsErrorListener parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        if (error != null && parent.parent.getString(R.string.image_not_exist_error).equals(error.getMessage())) {
            parent.parent.showAlert(parent.parent.getString(R.string.error_title), parent.parent.getString(R.string.image_not_exist_error_likes));
        }
    }
}
