/*
 * Sends a tap in the recent-friends list to the section listener's onFriendClick, with the item at
 * that position cast to RecentFriend. The tap does nothing when no listener is set.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.model.RecentFriend;
import com.valnevex.zaka.view.OnItemClickListener;

class RecentFriendClick  implements OnItemClickListener
{
    final IHLProfileSectionRecentFriends outer;

    RecentFriendClick( IHLProfileSectionRecentFriends ihlprofilesectionrecentfriends )
    {
        outer = ihlprofilesectionrecentfriends;
    }

    public void onItemClick( View view, int i )
    {
        if(outer.listener != null)
        {
            outer.listener.onFriendClick((RecentFriend)outer.friends.get(i));
        }
    }
}
