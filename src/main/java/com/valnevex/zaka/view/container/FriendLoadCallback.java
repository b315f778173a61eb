/*
 * Receives the public profile response requested by CommentSummaryView.loadFriend. It parses a
 * JSON object into a Friend with Gson and posts the profile opening to the UI thread.
 */
package com.valnevex.zaka.view.container;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendLoadCallback implements ResponseCallback
{
	final CommentSummaryView owner;

	FriendLoadCallback(CommentSummaryView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result)
	{
		if( result != null && result instanceof JSONObject )
		{
			Friend friend = GsonProvider.getGson().fromJson(result.toString(), Friend.class);
			if( friend != null )
				owner.activity.runOnUiThread(new ShowFriendProfile(this, friend));
		}
	}

	@Override
	public void onError(ErrorType errorType, Exception exception) {}

}
