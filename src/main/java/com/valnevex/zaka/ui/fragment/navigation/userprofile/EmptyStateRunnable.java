/*
 * Shows or hides the friend-requests empty view depending on whether the fragment's friend list is
 * empty. The call through updateEmptyView also hides the loading indicator.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class EmptyStateRunnable implements Runnable {

    final FriendRequestsFragment fragment;

    EmptyStateRunnable(final FriendRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateEmptyView(fragment.friends.isEmpty());
    }
}
