/*
 * Shows a "Place Added!" message dialog and schedules DismissDialogRunnable, which closes the
 * dialog two seconds later and posts the merchant event.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.os.Bundle;
import android.os.Handler;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class ShowSuccessDialogRunnable implements Runnable {
    final PhotoRecommendFragment2 fragment;
    final BaseMerchant merchant;

    ShowSuccessDialogRunnable(PhotoRecommendFragment2 fragment, BaseMerchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void run() {

        try {
            MessageDialogFragment dialogFragment = new MessageDialogFragment();

            Bundle args = new Bundle();
            args.putString("message", "Place Added!");
            dialogFragment.setArguments(args);
            dialogFragment.show(fragment.getFragmentManager(), "Add Merchant.Success");

            // The no-argument Handler binds to the calling thread's Looper and throws on a thread
            // that has none. In that case the catch below prints the exception after the dialog is
            // already shown, and nothing is scheduled.
            Handler handler = new Handler();
            // The delay is given in milliseconds, so 2000 means two seconds.
            handler.postDelayed(new DismissDialogRunnable(this, dialogFragment), 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
