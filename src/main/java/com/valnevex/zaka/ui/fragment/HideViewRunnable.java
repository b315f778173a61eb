/*
 * Sets a given view to GONE on the UI thread, but only if the fragment is still added when it
 * runs.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class HideViewRunnable implements Runnable {
    final BaseLoadingFragment fragment;
    final View view;

    HideViewRunnable(BaseLoadingFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            view.setVisibility(View.GONE);
        }
    }
}
