/*
 * Handles the reply to the album image upload started by AlbumLookupCallback, reading the
 * fragment, description and notify flag through that parent. A JSON object result is tracked, and
 * the loading state and temporary photo are cleared. The result is then parsed into an
 * ExplorePhoto that is tagged with the customer photo album type, the description and the place's
 * vendor ID. A different success message is shown when the reply reports that posting to Facebook
 * failed, and an UploadEvent is posted on the EventBus last.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.UploadEvent;
import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class PhotoPostCallback implements ResponseCallback
{
	final AlbumLookupCallback parent;
	
	PhotoPostCallback(AlbumLookupCallback parent)
	{
		this.parent = parent;
	}
	
	  public void onError(ErrorType errorType, Exception exception)
	  {
	    parent.fragment.hideLoading();
	    parent.fragment.isSubmitted = false;
	    if ((exception != null) && (!TextUtils.isEmpty(exception.getMessage())) && (parent.fragment.isAdded())) {
	      parent.fragment.showAlert(parent.fragment.getString(R.string.ihl_recommend_post_error_title), exception.getMessage());
	    } else {
	      parent.fragment.showAlertResource(R.string.ihl_recommend_post_error_title, R.string.ihl_recommend_post_error);
	    }
	  }
	  
	  
	  public void onSuccess(Object result)
	  {
	    if (!(result instanceof JSONObject))
	    {
	      onError(ErrorType.RequestFailed, null);
	    }
	    else
	    {
	      this.parent.fragment.trackPhotoUpload(this.parent.notify, false, "recommendationButton");
	      this.parent.fragment.hideLoading();
	      this.parent.fragment.isSubmitted = false;
	      this.parent.fragment.deleteTempPhoto();
	      ExplorePhoto explorePhoto = GsonProvider.getGson().fromJson(result.toString(), ExplorePhoto.class);
	      explorePhoto.albumTypeID = "CUSTOMER_PHOTOS";
	      explorePhoto.setDescription(this.parent.description);
	      // When isZakaMerchant is true the vendor ID goes into the merchant ID, otherwise into
	      // the import ID, so only one of the two is set here.
	      if (this.parent.fragment.place.isZakaMerchant()) {
	        explorePhoto.setMerchantID(this.parent.fragment.place.getVenderId());
	      } else {
	        explorePhoto.setImportID(this.parent.fragment.place.getVenderId());
	      }
	      if ((explorePhoto.getFBError() != null) && (explorePhoto.getFBError().equals("Error: Could not post to Facebook"))) {
	        this.parent.fragment.loadPhoto(this.parent.fragment.getString(R.string.ihl_recommend_post_success_fb_error));
	      } else {
	        this.parent.fragment.loadPhoto(this.parent.fragment.getString(R.string.ihl_recommend_post_success));
	      }
	      de.greenrobot.event.EventBus.getDefault().post(new UploadEvent());
	    }
	  }
	}
