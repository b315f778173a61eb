/*
 * Handles the reply to an album lookup for a vendor by taking the first album in the returned JSON
 * array whose AlbumTypeID is CUSTOMER_PHOTOS and uploading the image into it through
 * ApiRequests.uploadAlbumImage. It passes itself to a PhotoPostCallback, which reads the fragment,
 * description and notify flag kept here. Every failure ends in onError, including a non-array
 * result or no matching album. onError hides the fragment's loading state, clears isSubmitted so
 * the user can submit again, and shows an alert.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Album;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumLookupCallback implements ResponseCallback
{
	final RecommendationFragment fragment;
	final boolean notify;
	final String description;
	final int vendorId;
	final String vendorType;
	
	AlbumLookupCallback(RecommendationFragment fragment, boolean notify, String description, int vendorId, String vendorType)
	{
		this.fragment = fragment;
		this.notify = notify;
		this.description = description;
		this.vendorId = vendorId;
		this.vendorType = vendorType;
	}
	
	/**
	 * The exception's own message is used only when it is non-empty and the fragment is still
	 * added; otherwise a resource-based generic post error is shown.
	 */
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
	    if (!(result instanceof JSONArray))
	    {
	      onError(ErrorType.RequestFailed, null);
	    }
	    else
	    {
	      JSONArray array = (JSONArray)result;
	      Album album = null;
	      // An entry whose reading throws JSONException is skipped, so one bad entry does not end
	      // the search; the loop stops at the first match, e.g. entries typed MENU then
	      // CUSTOMER_PHOTOS yield the second.
	      for (int i = 0; i < array.length(); i++)
	      {
	        try
	        {
	          JSONObject jsonObject = array.getJSONObject(i);
	          if ((jsonObject.has("AlbumTypeID")) && ("CUSTOMER_PHOTOS".equals(jsonObject.getString("AlbumTypeID"))))
	          {
	            album = new Album(jsonObject);
	            break;
	          }
	        } catch (JSONException e) {
	          // skip malformed entries
	        }
	      }
	      // An empty array, or one without a customer photo album, is reported as a failed
	      // request.
	      if (album == null)
	      {
	        onError(ErrorType.RequestFailed, null);
	        return;
	      }
	      String str = this.vendorType;
	      // The vendor ID and type come from the constructor; the album supplies only its ID.
	      ApiRequests.uploadAlbumImage(new PhotoPostCallback(this), this.vendorId, str, album.getAlbumID(), this.description, this.notify);
	    }
	  }
	}
