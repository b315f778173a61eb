/*
 * Shows an alert when a like request failed because the image no longer exists. It detects this by
 * comparing the exception message with the image_not_exist_error string; any other failure shows
 * nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class LikeErrorRunnable implements Runnable {

    final LikeRequestCallback parent;
    final Exception error;

    LikeErrorRunnable(LikeRequestCallback parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        // The null check keeps a missing exception from reaching getMessage.
        if (error != null && parent.fragment.getString(R.string.image_not_exist_error).equals(error.getMessage())) {
            parent.fragment.showAlert(parent.fragment.getString(R.string.error_title),
                    parent.fragment.getString(R.string.image_not_exist_error_likes));
        }
    }
}
