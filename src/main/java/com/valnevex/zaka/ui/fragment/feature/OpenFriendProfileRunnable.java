/*
 * Shows FriendProfileFragment for the Friend that FriendFetchCallback parsed, reaching
 * HomeActivity through that callback's fragment; run needs the fragment to be still attached to
 * its HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenFriendProfileRunnable implements Runnable {
    final Friend friend;
    final FriendFetchCallback callback;

    OpenFriendProfileRunnable(FriendFetchCallback friendFetchCallback, Friend friend) {
        this.callback = friendFetchCallback;
        this.friend = friend;
    }

    @Override
    public final void run() {
        ((HomeActivity) this.callback.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(this.friend));
    }
}
