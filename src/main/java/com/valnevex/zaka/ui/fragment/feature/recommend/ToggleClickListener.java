/*
 * Toggles whether the recommendation is shared to the newsfeed; the keyboard is hidden even on
 * ignored taps. Taps within 500 ms of the last accepted tap on this or the post button are
 * ignored, and an open progress dialog is dismissed and its popup marked dismissed in
 * AppPreferences. For a non-public place the public prompt opens instead of a toggle; otherwise
 * isPlaceShared flips and the views refresh.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.core.AppPreferences;

class ToggleClickListener implements View.OnClickListener
{
	final RecommendationFragment fragment;
	
	ToggleClickListener(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}

	 public void onClick(View v)
	 {
		  this.fragment.hideKeyboard();
		  if (System.currentTimeMillis() - fragment.lastSentTime >= 500L)
		  {
		      fragment.lastSentTime = System.currentTimeMillis();
		      if ((fragment.progressDialog != null) && (fragment.progressDialog.isVisible()))
		      {
		        fragment.progressDialog.dismiss();
		        AppPreferences.INSTANCE.dismissPublicPrivatePopup();
		      }
		      if ((fragment.place != null) && (!fragment.place.isPublic())) {
		        fragment.showPublicPrompt();
		      } else {
		        fragment.isPlaceShared = (!fragment.isPlaceShared);
		        fragment.updateViews();
		    }
		 }		 
	 }
}
