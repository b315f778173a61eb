/*
 * Click handler that posts a ScrollToTopRunnable to the list view's queue. Nothing happens while
 * the list view is not yet set.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {

    final NewsfeedFragment fragment;

    ScrollToTopClickListener(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listView != null) {
            fragment.listView.post(new ScrollToTopRunnable(this));
        }
    }
}
