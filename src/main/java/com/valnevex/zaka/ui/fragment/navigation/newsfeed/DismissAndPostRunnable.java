/*
 * Closes the success dialog and announces the added place. It dismisses the dialog, then posts a
 * MerchantLoadedEvent when the parent's merchant is a Merchant. Otherwise it posts a
 * NonMerchantEvent with the merchant cast to NonMerchant.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class DismissAndPostRunnable implements Runnable {

    final ShowSuccessDialogRunnable parent;
    final MessageDialogFragment dialog;

    DismissAndPostRunnable(ShowSuccessDialogRunnable parent, MessageDialogFragment dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Any exception is printed and dropped, for example a failed dismiss or a
        // ClassCastException when the merchant is neither type. Because dismiss runs first, a
        // failure there means no event is posted.
        try {
            dialog.dismiss();
            if (parent.merchant instanceof Merchant) {
                de.greenrobot.event.EventBus.getDefault().post(new MerchantLoadedEvent((Merchant) parent.merchant));
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new NonMerchantEvent((NonMerchant) parent.merchant));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
