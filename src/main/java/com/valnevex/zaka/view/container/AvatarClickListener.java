/*
 * Handles a tap on a commenter avatar by opening a profile: the current user's own profile, a
 * friend profile built from the local database, or, when no local record exists, a server lookup
 * through the owning CommentSummaryView.
 */
package com.valnevex.zaka.view.container;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;

class AvatarClickListener implements View.OnClickListener
{
	final CommentSummaryView owner;
	final int friendId;
	
	AvatarClickListener(CommentSummaryView owner, int friendId)
	{
		this.owner = owner;
		this.friendId = friendId;
	}
	
	@Override
	public void onClick(View v)
	{
		if( this.friendId == CurrentSession.CURRENT.getUser().getUserId() )
			((HomeActivity)owner.activity).showFragment(MyProfileFragment.newInstance());
		else
		{
			Friend friend = AppDatabase.DB.getFriendByUserId(friendId);
			if( friend != null )
				((HomeActivity)owner.activity).showFragment(FriendProfileFragment.newInstance(friend));
			else
			{
				// There is no local Friend row, so the profile is fetched remotely and
				// FriendLoadCallback opens it once the response arrives.
				owner.loadFriend(this.friendId);
			}
		}
	}
}
