/*
 * Final step after a successful request from FriendRequestCallback: it reaches the fragment
 * through task.callback.fragment, calls setupSwipeRefresh and shows add_friend_view.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.R;

class FriendRequestAddedTask implements Runnable
{
	final FriendRequestSuccessTask task;

	FriendRequestAddedTask( FriendRequestSuccessTask task )
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.callback.fragment.setupSwipeRefresh();
		task.callback.fragment.findViewById2( R.id.add_friend_view ).setVisibility( View.VISIBLE );
	}
}
