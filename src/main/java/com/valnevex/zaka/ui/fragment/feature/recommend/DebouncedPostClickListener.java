/*
 * Opens the recipient picker after hiding the keyboard, ignoring taps within 500 ms of the last
 * accepted one; lastSentTime is shared with ToggleClickListener, so a tap on either button briefly
 * blocks both.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class DebouncedPostClickListener implements View.OnClickListener
{
	final RecommendationFragment fragment;
	  
	DebouncedPostClickListener(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	  public void onClick(View view)
	  {
	    if (System.currentTimeMillis() - this.fragment.lastSentTime >= 500L)
	    {
	      this.fragment.lastSentTime = System.currentTimeMillis();
	      this.fragment.hideKeyboard();
	      this.fragment.showRecipients();
	    }
	  }
}
