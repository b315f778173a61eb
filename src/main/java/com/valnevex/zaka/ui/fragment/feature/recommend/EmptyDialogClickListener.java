/*
 * Gives a dialog button a listener when nothing beyond the dialog's default dismissal should
 * happen.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	final RecommendationFragment fragment;
	EmptyDialogClickListener(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}
	 public void onClick(DialogInterface dialog, int which)
	  {
		 // only closes the dialog
	  }
}
