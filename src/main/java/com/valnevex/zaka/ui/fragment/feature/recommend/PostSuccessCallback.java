/*
 * Handles a recommendation post whose result needs no parsing. Any success hides loading, clears
 * isSubmitted, shows the success message and posts an UploadEvent on the EventBus. Errors clear
 * the same state and show an alert with the exception's own message only when it is non-empty and
 * the fragment is still added, otherwise with the generic post error text.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.UploadEvent;

 class  PostSuccessCallback implements ResponseCallback
 {
	final RecommendationFragment fragment;
	
	PostSuccessCallback(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	 public void onError(ErrorType errorType, Exception exception)
	  {
		 this.fragment.hideLoading();
		 this.fragment.isSubmitted = false;
	    if ((exception != null) && (!TextUtils.isEmpty(exception.getMessage())) && (this.fragment.isAdded())) {
	      this.fragment.showAlert(this.fragment.getString(R.string.ihl_recommend_post_error_title), exception.getMessage());
	    } else {
	      this.fragment.showAlertResource(R.string.ihl_recommend_post_error_title, R.string.ihl_recommend_post_error);
	    }
	  }
	 
	 public void onSuccess(Object result)
	  {
		 this.fragment.hideLoading();
		 this.fragment.isSubmitted = false;
		 this.fragment.loadPhoto(this.fragment.getString(R.string.ihl_recommend_post_success));
	    de.greenrobot.event.EventBus.getDefault().post(new UploadEvent());
	  }

}
