/*
 * Receives the outcome of a Facebook login that asks for publish permission. Success proceeds to
 * uploadPhoto with the token's user ID and token only when the granted permissions include
 * publish_actions. A login that did not grant it is reported as Canceled!, the same as an explicit
 * cancel. Errors reach the SearchListener as their message, or as the no-network string when the
 * error is null.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class FacebookPublishCallback implements FacebookCallback<LoginResult>
{
	final RecommendationFragment fragment;
	final SearchListener callback;
	
	  FacebookPublishCallback(RecommendationFragment fragment, SearchListener callback)
		{
			this.fragment = fragment;
			this.callback = callback;
		}
	
	 public void onLoginResult(LoginResult loginResult)
	  {
		 if (loginResult.getAccessToken().getPermissions().contains("publish_actions"))
		 {
	        
			this.fragment.uploadPhoto(this.callback, loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
		 }
	      else
	      {
	        this.callback.onSearchTextChanged("Canceled!");

	      }
	  }


	@Override
	public void onCancel() 
	{

		 this.callback.onSearchTextChanged("Canceled!");

	}

	

	@Override
	public void onError(FacebookException error) 
	{
		if (error != null) {
	        this.callback.onSearchTextChanged(error.getMessage());
	      } else {
	        this.callback.onSearchTextChanged(this.fragment.getString(R.string.error_no_network));
	      }
	}

	@Override
	public void onSuccess(LoginResult loginResult) 
	{
		this.onLoginResult(loginResult);
	}
}
