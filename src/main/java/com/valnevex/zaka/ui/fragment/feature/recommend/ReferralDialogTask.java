/*
 * Shows a MessageDialogFragment carrying the referral message under the tag ReferralSuccessDialog,
 * then schedules DismissDialogTask to run 1500 ms later.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.os.Bundle;
import android.os.Handler;

import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class ReferralDialogTask implements Runnable
{
	final RecommendationFragment fragment;
	final String message;
	  ReferralDialogTask(RecommendationFragment fragment, String message)
	  {
		  this.fragment = fragment;
		  this.message = message;
	  }
	
	public void run()

	 {
	    try
	    {
	      MessageDialogFragment dialog = new MessageDialogFragment();
	      Bundle bundle = new Bundle();
	      bundle.putString("message", this.message);
	      dialog.setArguments(bundle);
	      dialog.show(this.fragment.getFragmentManager(), "ReferralSuccessDialog");
	      // A Handler made this way binds to the current thread's looper, so this must run on a
	      // thread that has one, such as the main thread.
	      Handler handler = new Handler();
	     
	      handler.postDelayed(new DismissDialogTask(this, dialog), 1500L);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
}
