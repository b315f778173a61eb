/*
 * Opens the recipient picker directly, without the keyboard hiding or 500 ms debounce that
 * DebouncedPostClickListener adds.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class PostClickListener implements View.OnClickListener
{
	final RecommendationFragment fragment;
	
	PostClickListener(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void onClick(View v)
	{
		this.fragment.showRecipients();
	}
}
