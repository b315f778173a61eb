/*
 * Handles a failed comment post. When the exception message equals the image-not-exist error
 * string it shows an alert, and in every case it hides the loading indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.R;

class CommentPostErrorRunnable implements Runnable {
    final CommentPostListener parent;
    final Exception error;

    CommentPostErrorRunnable(CommentPostListener parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        // The null check comes first, so a failure without an exception just hides the indicator.
        if (error != null && parent.fragment.getString(R.string.image_not_exist_error).equals(error.getMessage())) {
            parent.fragment.showAlert(parent.fragment.getString(R.string.error_title), parent.fragment.getString(R.string.image_not_exist_error_comment));
        }

        parent.fragment.hideLoadingIndicator();
    }
}
