/*
 * Shows the empty view when the fragment holds no comments and hides it once there is at least
 * one.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

class EmptyViewRunnable implements Runnable {
    final PhotoPostFragment fragment;

    EmptyViewRunnable(PhotoPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.emptyView.setVisibility(fragment.comments.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
