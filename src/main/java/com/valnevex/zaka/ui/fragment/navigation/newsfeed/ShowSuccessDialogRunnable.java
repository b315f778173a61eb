/*
 * Shows a message dialog reading "Place Added!" on the fragment's manager. After 2000 ms,
 * DismissAndPostRunnable dismisses it and posts the merchant event.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.os.Bundle;
import android.os.Handler;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class ShowSuccessDialogRunnable implements Runnable {

    final NewsfeedFragment fragment;
    final BaseMerchant merchant;

    ShowSuccessDialogRunnable(NewsfeedFragment fragment, BaseMerchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void run() {
        // Failures are printed and swallowed, such as showing the dialog after the state was
        // saved. In that case the dismiss is never scheduled.
        try {
            MessageDialogFragment dialog = new MessageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("message", "Place Added!");
            dialog.setArguments(bundle);
            dialog.show(fragment.getFragmentManager(), "Add Merchant.Success");
            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread such as the main thread.
            new Handler().postDelayed(new DismissAndPostRunnable(this, dialog), 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
