/*
 * Runs after a successful FriendRequestCallback: it posts an OpenEvent on the default EventBus,
 * calls AppDatabase.DB.deleteFriendType for the friend with 1, then queues FriendRequestAddedTask
 * through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.OpenEvent;

class FriendRequestSuccessTask implements Runnable
{
	final FriendRequestCallback callback;

	FriendRequestSuccessTask( FriendRequestCallback callback )
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		EventBus.getDefault().post( new OpenEvent() );
		AppDatabase.DB.deleteFriendType( callback.friend, 1 );
		callback.fragment.runIfAdded( new FriendRequestAddedTask( this ) );
	}

}
