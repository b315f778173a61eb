/*
 * Runs a filter on a global layout once friendsByLetter exists, then unregisters itself so later
 * layouts do not filter again.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FriendsPickerFragment fragment;
    final View view;

    LayoutReadyListener(FriendsPickerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // wait until the data is ready before filtering
        if(fragment.friendsByLetter != null) {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // searchText must be non-null here, since filterFriends lowercases it.
            fragment.filterFriends(fragment.searchText);
        }
    }
}
