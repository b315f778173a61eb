/*
 * Redraws the like views after TextLikeStateCallback has stored whether the user likes the text
 * recommendation.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class TextLikeRefreshTask implements Runnable {

    final TextLikeStateCallback callback;

    TextLikeRefreshTask(TextLikeStateCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.fragment.updateLikeViews();
    }
}
