/*
 * Reports a Facebook link step to the SearchListener. Success clears the search through
 * onSearchCleared. Failure passes the exception's message, which may be null, or the no-network
 * string when there is no exception.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class LinkCompleteCallback implements ResponseCallback
{
	final RecommendationFragment fragment;
	final SearchListener callback;
	
	  LinkCompleteCallback(RecommendationFragment fragment, SearchListener callback)
		{
			this.fragment = fragment;
			this.callback = callback;
		}
	  
	  public void onError(ErrorType errorType, Exception exception)
	  {
	    if (exception != null) {
	      this.callback.onSearchTextChanged(exception.getMessage());
	    } else {
	      this.callback.onSearchTextChanged(this.fragment.getString(R.string.error_no_network));
	    }
	  }
 
	  public void onSuccess(Object result)
	  {
	    this.callback.onSearchCleared();
	  }
}
