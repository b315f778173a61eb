/*
 * Refreshes the fragment's like views once the like-state response has been handled.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class LikeStateRunnable implements Runnable {
    final LikeStateListener parent;

    LikeStateRunnable(LikeStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.updateLikeViews();
    }
}
