/*
 * Redraws the like views after TextCountCallback has stored a new like count.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class TextCountRefreshTask implements Runnable {

    final TextCountCallback callback;

    TextCountRefreshTask(TextCountCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.fragment.updateLikeViews();
    }
}
