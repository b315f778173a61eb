/*
 * Shows a "Place Added!" message dialog and schedules DismissAddedDialogTask to close it 1500 ms
 * later. It sets isDismissLocked on the fragment first, and the dismiss task clears it.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Bundle;
import android.os.Handler;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class ShowAddedDialogTask implements Runnable {

    final PlaceProfileFragment fragment;
    final BaseMerchant merchant;

    ShowAddedDialogTask(PlaceProfileFragment fragment, BaseMerchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void run() {
        try {
            fragment.isDismissLocked = true;
            final MessageDialogFragment fragmentDialog = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", "Place Added!");
            fragmentDialog.setArguments(args);
            fragmentDialog.show(fragment.getFragmentManager(), "Add Merchant.Success");

            // new Handler() binds to the calling thread's Looper, so run must execute on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new DismissAddedDialogTask(this, fragmentDialog), 1500);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
