/*
 * Opens FriendProfileFragment for a comment author whose Friend is already resolved, through the
 * HomeActivity that hosts the comments fragment; the cast needs that fragment to be attached to a
 * HomeActivity when run executes.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class CommentsAuthorProfileRunnable implements Runnable {
    final Friend friend;
    final FeedCommentsFragment fragment;

    CommentsAuthorProfileRunnable(FeedCommentsFragment feedCommentsFragment, Friend friend) {
        this.fragment = feedCommentsFragment;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) this.fragment.getActivity()).showFragment(FriendProfileFragment.newInstance(this.friend));
    }
}
