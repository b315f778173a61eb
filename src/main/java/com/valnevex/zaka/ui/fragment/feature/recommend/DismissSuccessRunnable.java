/*
 * Closes the "Place Added!" dialog opened by ShowAddSuccessRunnable. It then announces the added
 * place on the event bus, as a MerchantLoadedEvent or a NonMerchantEvent depending on its runtime
 * type.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

import de.greenrobot.event.EventBus;

class DismissSuccessRunnable implements Runnable {

    final ShowAddSuccessRunnable parent;

    final MessageDialogFragment dialog;

    DismissSuccessRunnable(ShowAddSuccessRunnable parent, MessageDialogFragment dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();

            // Anything that is not a Merchant is cast to NonMerchant. An exception from the
            // dismiss, the cast or the post is caught and only printed, so no event is sent after
            // it.
            if (parent.merchant instanceof Merchant) {
                EventBus.getDefault().post(new MerchantLoadedEvent((Merchant) parent.merchant));
            }
            else {
                EventBus.getDefault().post(new NonMerchantEvent((NonMerchant) parent.merchant));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
