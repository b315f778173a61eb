/*
 * Sets a given view to VISIBLE on the UI thread, but only if the fragment is still added when it
 * runs.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final BaseLoadingFragment fragment;
    final View view;

    ShowViewRunnable(BaseLoadingFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
