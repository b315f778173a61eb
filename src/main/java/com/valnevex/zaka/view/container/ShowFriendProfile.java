/*
 * Runnable posted by FriendLoadCallback to open a FriendProfileFragment for the parsed friend on
 * the UI thread. It reaches the HomeActivity through its callback's CommentSummaryView.
 */
package com.valnevex.zaka.view.container;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class ShowFriendProfile implements Runnable
{
	final FriendLoadCallback owner;
	final Friend friend;

	ShowFriendProfile(FriendLoadCallback owner, Friend friend)
	{
		this.owner = owner;
		this.friend = friend;
	}
	
	@Override
	public void run()
	{
		((HomeActivity)owner.owner.activity).showFragment(FriendProfileFragment.newInstance(friend));
	}
}
