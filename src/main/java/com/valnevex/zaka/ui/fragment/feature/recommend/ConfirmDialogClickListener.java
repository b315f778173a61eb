/*
 * Positive-button handler of a confirmation dialog; it passes the fragment's current place field
 * to savePlace.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.DialogInterface;

class ConfirmDialogClickListener  implements DialogInterface.OnClickListener
{
	
	final RecommendationFragment fragment;
	ConfirmDialogClickListener(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	 public void onClick(DialogInterface dialog, int which)
	  {
		 this.fragment.savePlace(fragment.place);
	  }
}
