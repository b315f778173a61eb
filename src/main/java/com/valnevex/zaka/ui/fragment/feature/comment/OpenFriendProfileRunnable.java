/*
 * Shows a friend's profile screen straight from a comment fragment, with no lookup first. The
 * fragment's activity is cast to HomeActivity, so it must be one when this runs.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class OpenFriendProfileRunnable implements Runnable
{
    final BaseCommentFragment fragment;
    final Friend friend;

    OpenFriendProfileRunnable(BaseCommentFragment fragment, Friend friend)
    {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void run()
    {
        ((HomeActivity) fragment.getActivity())
                .showFragment(FriendProfileFragment.newInstance(friend));
    }
}
