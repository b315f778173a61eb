/*
 * Shows a "Place Added!" message dialog over the fragment and schedules DismissSuccessRunnable to
 * close it two seconds later. That runnable then announces the added place.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.os.Bundle;
import android.os.Handler;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class ShowAddSuccessRunnable implements Runnable {

    final PhotoRecommendFragment fragment;

    final BaseMerchant merchant;

    ShowAddSuccessRunnable(PhotoRecommendFragment fragment, BaseMerchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void run() {
        try {
            final MessageDialogFragment dialog = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", "Place Added!");
            dialog.setArguments(args);
            dialog.show(fragment.getFragmentManager(), "Add Merchant.Success");

            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. If showing fails, the exception is printed and nothing is scheduled.
            Handler h = new Handler();
            h.postDelayed(new DismissSuccessRunnable(this, dialog), 2000L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
