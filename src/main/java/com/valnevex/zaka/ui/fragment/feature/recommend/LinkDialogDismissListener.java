/*
 * Runs on any close of the link dialog; unless the OK button set isPublishing, it sends null text
 * to the callback, so cancel, back and outside taps are treated alike.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.DialogInterface;

class LinkDialogDismissListener implements DialogInterface.OnDismissListener
{
final LinkFacebookDialogTask task;
	
	LinkDialogDismissListener(LinkFacebookDialogTask task)
	{
		this.task = task;
	}
	
	   public void onDismiss(DialogInterface dialog)
	   {
	      if (!this.task.fragment.isPublishing) {
	        this.task.callback.onSearchTextChanged(null);
	      }
	    }
}
