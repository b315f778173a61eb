/*
 * Shows the recent-friends results. It first refreshes the badge when showBadge is set. With at
 * least one friend it makes friendView visible, refreshes the adapter and shows content; with none
 * it shows the no-friend message.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.R;

/**
 * Updates the UI with results from the friend list server response
 */
class FriendsUpdateTask implements Runnable {
    final IHLProfileSectionRecentFriends fragment;

    FriendsUpdateTask(IHLProfileSectionRecentFriends fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.showBadge) {
            fragment.setBadgeNumber(fragment.getNotificationNumber());
        }
        // This reads the fragment's friends list as it stands when the task runs.
        if (fragment.friends.size() > 0) {
            fragment.friendView.setVisibility(View.VISIBLE);
            fragment.adapter.notifyDataSetChanged();
            fragment.showContent();
        } else {
            fragment.showEmptyMessage(fragment.getResources().getString(R.string.ihl_no_friend), true);
        }
    }
}
