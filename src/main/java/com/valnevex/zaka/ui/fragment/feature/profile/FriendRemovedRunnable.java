/*
 * Runs after a friend removal succeeds. It resets swipe refresh, shows the add-friend view again
 * and opens a "Friend Removed" alert.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;
import com.valnevex.zaka.R;

class FriendRemovedRunnable
    implements Runnable
{
    final RemoveFriendCallback outer;

    FriendRemovedRunnable( RemoveFriendCallback removefriendcallback )
    {
        outer = removefriendcallback;
    }

    public void run()
    {
        outer.outer.profile.setupSwipeRefresh();
        outer.outer.profile.findViewById2(R.id.add_friend_view).setVisibility(View.VISIBLE);
        (new android.app.AlertDialog.Builder(outer.outer.profile.getActivity())).setMessage("Friend Removed").setCancelable(false).setPositiveButton("OK", new FriendRemovedDialogClick(this)).create().show();
    }
}
