/*
 * Handles the reply after a recommendation is sent to friends. A JSON array result counts as
 * success: it resets loading and isSubmitted and deletes the temporary photo. Then, if showSuccess
 * is set, the success message is shown; otherwise the friends without a user account are gathered
 * into selectedFriends and sent the referral message. Any other result, and every error, goes to
 * the same alert path, which also clears isSubmitted.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;

import org.json.JSONArray;

import java.util.Iterator;

class FriendsUpdateCallback implements ResponseCallback
{
	final RecommendationFragment fragment;
	final boolean showSuccess;
	final String message;
	
	FriendsUpdateCallback(RecommendationFragment fragment, boolean showSuccess, String message)
	{
		this.fragment = fragment;
		this.showSuccess = showSuccess;
		this.message = message;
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
		if (!(result instanceof JSONArray))
		{
			onError(ErrorType.RequestFailed, null);
			return;
		}
		this.fragment.hideLoading();
		this.fragment.isSubmitted = false;
		this.fragment.deleteTempPhoto();
		if (this.showSuccess)
		{
			this.fragment.loadPhoto(this.fragment.getString(R.string.ihl_recommend_post_success));
		}
		else
		{
			// Cleared first so only the filtered friends remain; a user ID of 0 or below keeps the
			// friend, e.g. friends with IDs 12, 0 and -1 leave two entries.
			this.fragment.selectedFriends.clear();
			Iterator iterator = this.fragment.friends.iterator();
			while (iterator.hasNext())
			{
				Friend friend = (Friend)iterator.next();
				// friends without a user account get invited separately
				if (friend.getUserID() <= 0) {
					this.fragment.selectedFriends.add(friend);
				}
			}
			this.fragment.sendReferral(this.fragment.selectedFriends, this.message);
		}
	}
}
