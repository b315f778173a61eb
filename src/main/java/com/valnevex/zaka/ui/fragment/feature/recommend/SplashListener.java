/*
 * Receives the loaded tutorial walkthrough and hands it to a SplashDialogTask through
 * runOnUiThread, which runs it at once when already on the UI thread and otherwise posts it there.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;

class SplashListener implements TutorialListener
{

	final RecommendationFragment fragment;
	final FragmentActivity activity;
	
	SplashListener(RecommendationFragment fragment, FragmentActivity activity)
	{
		this.fragment = fragment;
		this.activity = activity;
	}
	
	public void onLoaded(TutorialWalkthrough walkthrough)
	{
		this.activity.runOnUiThread(new SplashDialogTask(this, walkthrough));
	}
}
