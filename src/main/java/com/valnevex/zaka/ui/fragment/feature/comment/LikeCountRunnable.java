/*
 * Refreshes the fragment's like views once the like-count response has been handled.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class LikeCountRunnable implements Runnable {
    final LikeCountListener parent;

    LikeCountRunnable(LikeCountListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.updateLikeViews();
    }
}
