/*
 * Handles the server's reply to linking a Facebook user ID to the current account. On success it
 * stores the ID in the session's login info, writes that info back through setLoginInfo, and
 * continues with loginWithPublish. On failure the SearchListener receives text: a localized string
 * when the message contains the already-linked phrase, the raw message otherwise, or the
 * no-network string when there is no message.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;

class FacebookLinkCallback implements ResponseCallback
{
	final RecommendationFragment fragment;
	final String facebookId;
	final SearchListener callback;
	
	FacebookLinkCallback(RecommendationFragment fragment, String facebookId, SearchListener callback)
	{
		this.fragment = fragment;
		this.facebookId = facebookId;
		this.callback = callback;
	}
	 public void onError(ErrorType errorType, Exception exception)
	  {
	    if (exception != null && exception.getMessage() != null)
	    {
	      if (exception.getMessage().contains("Facebook account already linked")) {
	        this.callback.onSearchTextChanged(this.fragment.getString(R.string.link_account_error));
	      } else {
	        this.callback.onSearchTextChanged(exception.getMessage());
	      }
	    }
	    else {
	      this.callback.onSearchTextChanged(this.fragment.getString(R.string.error_no_network));
	    }
	  }

	  public void onSuccess(Object result)
	  {
	    CurrentSession.CURRENT.getLoginInfo().setFacebookUserID(this.facebookId);
	    CurrentSession.CURRENT.setLoginInfo(CurrentSession.CURRENT.getLoginInfo());
	    this.fragment.loginWithPublish(this.callback);
	  }
}
