/*
 * Hides the search input and cancel button of a SearchController once an animation finishes, so
 * both remain visible while it runs.
 */
package com.valnevex.zaka.view.container;

import android.animation.Animator;
import android.view.View;

class HideOnAnimationEnd implements Animator.AnimatorListener
{
	final SearchController host;

	HideOnAnimationEnd(SearchController host)
	{
		this.host = host;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{

	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		host.searchInput.setVisibility(View.GONE);
		host.cancelButton.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{

	}

}
