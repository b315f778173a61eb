/*
 * Shows a comment-specific alert only when a failed comment post reports the image-not-exist
 * message, and hides progress in every case.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class ShowErrorRunnable implements Runnable {
    final CommentPostCallback parent;
    final Exception error;

    ShowErrorRunnable(CommentPostCallback parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        // The resource string must equal the message exactly, so any other error text produces no
        // alert.
        if (parent.fragment.getString(R.string.image_not_exist_error).equals(error.getMessage())) {
            parent.fragment
                    .showAlert(parent.fragment.getString(R.string.error_title),
                            parent.fragment.getString(R.string.image_not_exist_error_comment));
        }
        parent.fragment.hideProgress();
    }
}
