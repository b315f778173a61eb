/*
 * Opens a tapped friend's profile from the search fragment by queuing OpenProfileRunnable through
 * runIfAdded; a null friend is ignored.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.adapter.OnFriendClickListener;
import com.valnevex.zaka.model.Friend;

class FriendClickListener implements OnFriendClickListener {
    final SearchFragmentFactory fragment;

    FriendClickListener(SearchFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFriendClick(Friend friend) {
        if (friend != null) {
            fragment.runIfAdded(new OpenProfileRunnable(this, friend));
        }
    }
}
