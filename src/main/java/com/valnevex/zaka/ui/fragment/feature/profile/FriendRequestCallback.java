/*
 * Receives the result of the request started in sendFriendRequest. On error it always hides the
 * loading indicator, and it alerts only when the exception has a non-empty message and the
 * fragment is added; a null exception just hides loading. On success it queues
 * FriendRequestSuccessTask through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;

class FriendRequestCallback implements ResponseCallback
{
	final FriendProfileFragment	fragment;
	final Friend friend;

	FriendRequestCallback( FriendProfileFragment fragment, Friend friend )
	{
		this.fragment = fragment;
		this.friend = friend;
	}

	@Override
	public void onError( ErrorType type, Exception exception )
	{
		fragment.hideLoading();

		if (exception != null && !TextUtils.isEmpty( exception.getMessage() ) && fragment.isAdded())
			fragment.showAlert( fragment.getString( R.string.error_title ), exception.getMessage() );
	}

	@Override
	public void onSuccess( Object response )
	{
		fragment.runIfAdded( new FriendRequestSuccessTask( this ) );
	}
}
