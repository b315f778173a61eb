/*
 * Posts empty MessageReceivedEvent and ExplorePhotoEvent objects on the default EventBus whatever
 * the request's outcome, so subscribers react the same way after success or failure.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ExplorePhotoEvent;
import com.valnevex.zaka.event.MessageReceivedEvent;

class ClearEventsCallback implements ResponseCallback
{
	final RecommendationFragment fragment;
	  
	ClearEventsCallback(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}
	/**
	 * Errors are not shown to the user; they post the same two events as success.
	 */
	public void onError(ErrorType errorType, Exception exception)
	{
		de.greenrobot.event.EventBus.getDefault().post(new MessageReceivedEvent(null));
		de.greenrobot.event.EventBus.getDefault().post(new ExplorePhotoEvent(null));
	}
	
	public void onSuccess(Object result)
	{
		de.greenrobot.event.EventBus.getDefault().post(new MessageReceivedEvent(null));
	    de.greenrobot.event.EventBus.getDefault().post(new ExplorePhotoEvent(null));
	}
}
