/*
 * Shows an alert when an unlike request failed because the image no longer exists, matching the
 * exception message against image_not_exist_error. Any other failure shows nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class UnlikeErrorRunnable implements Runnable {

    final UnlikeRequestCallback parent;
    final Exception error;

    UnlikeErrorRunnable(UnlikeRequestCallback parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        if (error != null && parent.fragment.getString(R.string.image_not_exist_error).equals(error.getMessage())) {
            parent.fragment.showAlert(parent.fragment.getString(R.string.error_title),
                    parent.fragment.getString(R.string.image_not_exist_error_likes));
        }
    }
}
