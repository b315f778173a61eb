/*
 * Shows an alert asking the user to link a Facebook account before sharing. OK runs
 * ConfirmLinkListener and Cancel runs CancelLinkListener. LinkDialogDismissListener then uses the
 * fragment's isPublishing flag to decide whether the callback hears of a cancellation. If building
 * or showing the dialog throws, the callback receives null text, the same signal as a cancel.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class LinkFacebookDialogTask implements Runnable
{
	final RecommendationFragment fragment;
	final SearchListener callback;
	
	LinkFacebookDialogTask(RecommendationFragment fragment, SearchListener callback)
	{
		this.fragment = fragment;
		this.callback = callback;
	}
	
	 public void run()
	 {
			    try
			    {
			      android.app.AlertDialog dialog;
			      // Without an activity no dialog is shown and the callback is not called.
			      if (this.fragment.getActivity() != null)
			      {
			        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.fragment.getActivity());
			        builder.setTitle(this.fragment.getString(R.string.share_to_facebook));
			        builder.setMessage(this.fragment.getString(R.string.facebook_require_link_account));
			        
			        builder.setPositiveButton(this.fragment.getString(R.string.button_ok), new ConfirmLinkListener(this));
			        builder.setNegativeButton(this.fragment.getString(R.string.cancel), new CancelLinkListener(this));
			        
			        dialog = builder.create();
			        dialog.setOnDismissListener(new LinkDialogDismissListener(this));
			        dialog.show();
			      }
			    }
			    catch (Exception e)
			    {
			      e.printStackTrace();
			      this.callback.onSearchTextChanged(null);
			    }
			  }
	
	}
