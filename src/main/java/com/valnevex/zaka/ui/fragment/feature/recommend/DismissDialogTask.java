/*
 * Runs 1.5 seconds after ReferralDialogTask shows its success dialog, reloading the merchant,
 * closing the dialog and navigating back in that order; an exception in any step is printed and
 * the remaining steps are skipped.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

 class DismissDialogTask implements Runnable
 {

	final ReferralDialogTask task;
	final MessageDialogFragment dialog;
	DismissDialogTask(ReferralDialogTask task, MessageDialogFragment dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		try
		{
	      task.fragment.loadMerchant();
	      dialog.dismiss();
	      task.fragment.navigateBack();
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	}
 }
