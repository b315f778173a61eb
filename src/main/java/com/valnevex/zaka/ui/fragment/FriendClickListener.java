/*
 * Toggles a friend's selection when a search result row is tapped. Selecting a friend leaves only
 * that friend in selectedFriends.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

import com.valnevex.zaka.event.ResetEvent;
import com.valnevex.zaka.model.Friend;

class FriendClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final Friend friend;

    FriendClickListener(SearchResultAdapter adapter, Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.hideKeyboard();
        // With [Ann] selected, tapping Bob leaves [Bob] and posts a ResetEvent. Tapping Bob again
        // empties the list and posts nothing.
        if (!this.adapter.fragment.selectedFriends.contains(this.friend)) {
            this.adapter.fragment.selectedFriends.clear();
            this.adapter.fragment.selectedFriends.add(this.friend);
            de.greenrobot.event.EventBus.getDefault().post(new ResetEvent());
        } else {
            this.adapter.fragment.selectedFriends.remove(this.friend);
        }

        // The grouped adapter was given this same list in onViewCreated, and search rows read it
        // on each bind, so both are redrawn.
        this.adapter.fragment.adapter.notifyDataSetChanged();
        this.adapter.fragment.searchAdapter.notifyDataSetChanged();
    }
}
