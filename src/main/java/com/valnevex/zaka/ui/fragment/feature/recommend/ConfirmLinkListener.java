/*
 * Positive-button handler of the Facebook link dialog, which sets isPublishing before starting the
 * email login with the pending callback so LinkDialogDismissListener does not report a
 * cancellation.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.DialogInterface;

class ConfirmLinkListener implements DialogInterface.OnClickListener
{
	final LinkFacebookDialogTask task;
	ConfirmLinkListener(LinkFacebookDialogTask task)
	  {
	    this.task = task;
	  }
	
	public void onClick(DialogInterface dialog, int which)
	  {
	    this.task.fragment.isPublishing = true;
	    this.task.fragment.loginWithEmail(this.task.callback);
	  }
}
