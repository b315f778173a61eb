/*
 * Gets a callback when a friend search row is tapped, with that row's Friend.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.model.Friend;

public interface OnFriendClickListener {

	void onFriendClick(Friend friend);

}
