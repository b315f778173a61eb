/*
 * Shows the likes alert only when the error's message equals the image_not_exist_error string; a
 * null or other error shows nothing, and the local like toggle is kept.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.R;

class TextLikeErrorTask implements Runnable {

    final TextLikeErrorCallback callback;
    final Exception error;

    TextLikeErrorTask(TextLikeErrorCallback callback, Exception ex) {
        this.callback = callback;
        this.error = ex;
    }

    public void run() {
        if (error != null &&
                callback.fragment.getString(R.string.image_not_exist_error).equals(error.getMessage())) {
            callback.fragment.showAlert(callback.fragment.getString(R.string.error_title),
                    callback.fragment.getString(R.string.image_not_exist_error_likes));
        }
    }
}
