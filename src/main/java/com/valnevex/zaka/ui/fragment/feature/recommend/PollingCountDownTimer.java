/*
 * Countdown whose every tick checks hasRecentSms; a true result sets isCountingDown and ends it at
 * once. onFinish hides loading, then posts the recommendation if isCountingDown is set, otherwise
 * clears isSubmitted so the user can try again.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.os.CountDownTimer;

class PollingCountDownTimer extends CountDownTimer
{
	final RecommendationFragment fragment;
	
	PollingCountDownTimer(RecommendationFragment fragment, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}
	
	 public void onFinish()
	  {
		 this.cancel();
	    this.fragment.hideLoading();
	    if (this.fragment.isCountingDown) {
	      this.fragment.postRecommendation();
	    } else {
	      this.fragment.isSubmitted = false;
	    }
	  }

	  public void onTick(long millisUntilFinished)
	  {
	    // finish early once the check succeeds
	    if (this.fragment.hasRecentSms())
	    {
	      this.fragment.isCountingDown = true;
	      onFinish();
	    }
	  }
}
