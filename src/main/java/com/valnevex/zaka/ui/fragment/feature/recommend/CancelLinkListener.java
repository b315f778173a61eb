/*
 * Negative-button handler of the Facebook link dialog; clearing isPublishing makes
 * LinkDialogDismissListener report a cancellation when the dialog closes.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.DialogInterface;

class CancelLinkListener implements DialogInterface.OnClickListener
{	final LinkFacebookDialogTask task;
	CancelLinkListener(LinkFacebookDialogTask task)
	  {
	    this.task = task;
	  }
	
	 public void onClick(DialogInterface dialog, int which)
	  {
	    this.task.fragment.isPublishing = false;
	  }

}
