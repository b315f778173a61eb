/*
 * Global layout listener that slides a SearchController's search container in once it is laid out
 * and its height is known. It removes itself first so the animation runs once, then starts the
 * container one height above and animates it to y = 0 while fading alpha to 1 over 280 ms.
 */
package com.valnevex.zaka.view.container;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valnevex.zaka.utils.DeviceUtils;

class SlideInOnLayout implements ViewTreeObserver.OnGlobalLayoutListener
{
	final SearchController host;

	SlideInOnLayout(SearchController host)
	{
		this.host = host;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onGlobalLayout()
	{
		// The removal method has a different name from Jelly Bean on, so the older spelling is
		// used below that level.
		if( DeviceUtils.isJellyBeanOrLater() )
			host.searchContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		else
			host.searchContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
		host.searchContainer.setY(-host.searchContainer.getHeight());
		ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(host.searchContainer, "alpha", 1);
		ObjectAnimator yAnimation = ObjectAnimator.ofFloat(host.searchContainer, "y", 0);
		AnimatorSet animationSet = new AnimatorSet();
		animationSet.playTogether(alphaAnimation, yAnimation);
		animationSet.setDuration(280);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animationSet.start();
	}

}
