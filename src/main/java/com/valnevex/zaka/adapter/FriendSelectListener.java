/*
 * Callback through which FriendGridAdapter's cells report the tapped friend.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.model.Friend;

public interface FriendSelectListener {

    public void onFriendSelected(Friend friend);
}
