/*
 * Runs after the delay that ShowSuccessDialogRunnable schedules, and reads the merchant from that
 * runnable.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

import de.greenrobot.event.EventBus;

/**
 * Closes the success dialog, then hands EventBus an event matching the merchant's type.
 */
class DismissDialogRunnable implements Runnable {
    final ShowSuccessDialogRunnable parent;
    final MessageDialogFragment dialogFragment;

    DismissDialogRunnable(ShowSuccessDialogRunnable parent, MessageDialogFragment dialogFragment) {
        this.parent = parent;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void run() {
        try {
            dialogFragment.dismiss();
            // A Merchant produces a MerchantLoadedEvent. Any other value must be a NonMerchant,
            // because the cast otherwise throws and the catch below absorbs the exception.
            if (parent.merchant instanceof Merchant) {
                EventBus.getDefault().post(new MerchantLoadedEvent((Merchant) parent.merchant));
            } else {
                EventBus.getDefault().post(new NonMerchantEvent((NonMerchant) parent.merchant));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
