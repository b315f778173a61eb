/*
 * Receives the outcome of a Facebook login. Success passes the access token's user ID and token
 * string to uploadPhotoFromPath along with the same SearchListener. Cancel and errors are reported
 * to that listener as text, with the no-network string used when the error object is null.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class FacebookLoginCallback implements FacebookCallback<LoginResult>
{
	final RecommendationFragment fragment;
	final SearchListener callback;
	
	  FacebookLoginCallback(RecommendationFragment fragment, SearchListener callback)
		{
			this.fragment = fragment;
			this.callback = callback;
		}
	 public void onLoginResult(LoginResult loginResult)
	  {
		 this.fragment.uploadPhotoFromPath(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken(), this.callback);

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
