/*
 * Runs after a failed comment post. It shows an alert when the failure message equals
 * image_not_exist_error, and then always hides the comments loading indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class PostCommentErrorRunnable implements Runnable {

    final PostCommentCallback parent;
    final Exception error;

    PostCommentErrorRunnable(PostCommentCallback parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        // Here error is dereferenced without a null check, so the callback must pass a non-null
        // exception.
        if (this.parent.fragment.getString(R.string.image_not_exist_error).equals(error.getMessage())) {
            this.parent.fragment
                    .showAlert(this.parent.fragment.getString(R.string.error_title),
                            this.parent.fragment.getString(R.string.image_not_exist_error_comment));
        }

        this.parent.fragment.hideCommentsLoading();
    }
}
