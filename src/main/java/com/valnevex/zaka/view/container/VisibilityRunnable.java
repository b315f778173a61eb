package com.valnevex.zaka.view.container;

import android.view.View;

/**
 * Sets a view's visibility; posted to the view's thread by EmptyStateView.
 */
class VisibilityRunnable implements Runnable {
    final View view;
    final int visibility;

    VisibilityRunnable(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        view.setVisibility(visibility);
    }
}
