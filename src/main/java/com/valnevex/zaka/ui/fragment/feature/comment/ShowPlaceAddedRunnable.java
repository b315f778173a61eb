/*
 * Shows a "Place Added!" message dialog and schedules DismissAndPostRunnable to close it and
 * announce the place two seconds later.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.os.Bundle;
import android.os.Handler;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class ShowPlaceAddedRunnable implements Runnable
{
    final BaseCommentFragment fragment;
    final BaseMerchant merchant;

    ShowPlaceAddedRunnable(BaseCommentFragment fragment, BaseMerchant merchant)
    {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void run()
    {
        try
        {
            final MessageDialogFragment dialog = new MessageDialogFragment();
            final Bundle args = new Bundle();
            args.putString("message", "Place Added!");
            dialog.setArguments(args);
            dialog.show(fragment.getFragmentManager(), "Add Merchant.Success");
            // new Handler() binds to the current thread's Looper, so this must run on a thread
            // that has one, such as the main thread. Any failure here, including in show, is only
            // printed.
            final Handler handler = new Handler();
            // The delay is in milliseconds, so 2000 means two seconds.
            handler.postDelayed(new DismissAndPostRunnable(this, dialog), 2000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
