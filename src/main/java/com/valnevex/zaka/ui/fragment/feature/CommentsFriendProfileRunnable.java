/*
 * Opens the profile of the Friend parsed by a CommentsFriendCallback, reaching the host
 * HomeActivity through that callback's fragment field. It is created in the callback's success
 * path once parsing has produced a non-null Friend.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class CommentsFriendProfileRunnable implements Runnable {
    final Friend friend;
    final CommentsFriendCallback callback;

    CommentsFriendProfileRunnable(CommentsFriendCallback commentsFriendCallback, Friend friend) {
        this.callback = commentsFriendCallback;
        this.friend = friend;
    }

    @Override
    public final void run() {
        ((HomeActivity) this.callback.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(this.friend));
    }
}
