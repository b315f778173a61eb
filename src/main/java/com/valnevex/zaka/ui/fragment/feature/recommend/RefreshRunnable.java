/*
 * Lets the fragment's updateViews be passed wherever a Runnable is needed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

class RefreshRunnable  implements Runnable
{
	final RecommendationFragment fragment;
	
	RefreshRunnable(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	 public void run()
	 {
		 fragment.updateViews();
	  }

}
