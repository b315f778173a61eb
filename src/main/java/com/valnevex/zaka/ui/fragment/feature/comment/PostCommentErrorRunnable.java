/*
 * Shows a comment-specific alert when a failed post's message matches the image-not-exist string.
 * Loading is hidden in every case.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.R;

class PostCommentErrorRunnable implements Runnable
{
    final PostCommentCallback2 callback;
    final Exception exception;

    PostCommentErrorRunnable(PostCommentCallback2 callback, Exception exception)
    {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run()
    {
        // The comparison starts from the resource string, so a null exception message gives false
        // instead of throwing.
        if (callback.fragment.getString(R.string.image_not_exist_error).equals(exception.getMessage()))
        {
            callback.fragment.showAlert(callback.fragment.getString(R.string.error_title),
                    callback.fragment.getString(R.string.image_not_exist_error_comment));
        }
        callback.fragment.hideLoadingIndicator();
    }
}
