/*
 * Shows a SplashRecommendDialog built from the walkthrough's finished title, two messages and
 * button text on the listener's activity, then records through AppPreferences that the
 * send-successful popup was dismissed. Because the record comes after show, an exception from show
 * skips it, and the exception is printed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.dialog.SplashRecommendDialog;

class SplashDialogTask implements Runnable
{
	final SplashListener listener;
	final  TutorialWalkthrough event;
	
	SplashDialogTask(SplashListener listener, TutorialWalkthrough event)
	{
		this.listener = listener;
		this.event = event;
	}
	
	public void run()
	 {
	      try
	      {
	        SplashRecommendDialog.newInstance(this.event.finishedTitle, this.event.finishedMessage1, this.event.finishedMessage2, this.event.finishedButtonText).show(this.listener.activity.getSupportFragmentManager(), "SplashRecommendDialog");
	        AppPreferences.INSTANCE.dismissSendSuccessfulPopup();
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	      }
	}
	
}
