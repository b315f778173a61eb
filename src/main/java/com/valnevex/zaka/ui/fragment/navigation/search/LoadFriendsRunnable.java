/*
 * Shows the Facebook friends fragment's default loading indicator; loadFriends posts it to the
 * list view.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class LoadFriendsRunnable implements Runnable {
    final FacebookFriendsFragment fragment;

    LoadFriendsRunnable(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showDefaultLoading();
    }
}
