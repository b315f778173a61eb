/*
 * Shows a new FacebookFriendsFragment on HomeActivity after a friends import succeeds;
 * FriendsImportCallback queues it through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.ui.HomeActivity;

class OpenFriendsFragmentRunnable implements Runnable {
    final FriendsImportCallback parent;

    OpenFriendsFragmentRunnable(FriendsImportCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ((HomeActivity) parent.fragment.getActivity()).showFragment(FacebookFriendsFragment.newInstance());
    }
}
