/*
 * Click handler that calls animatePostButton(false), sets reloadPending and starts a refresh.
 * UpdateFeedRunnable later consumes the flag to scroll the list to the top and show navigation.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final NewsfeedFragment fragment;

    RefreshClickListener(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.animatePostButton(false);
        fragment.reloadPending = true;
        fragment.onRefresh();
    }
}
