/*
 * Closes the "Place Added!" dialog after its delay, then announces the place on the event bus. A
 * Merchant is posted as a MerchantLoadedEvent, and anything else as a NonMerchantEvent.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

import de.greenrobot.event.EventBus;

class DismissAndPostRunnable implements Runnable
{
    final ShowPlaceAddedRunnable callback;
    final MessageDialogFragment dialog;

    DismissAndPostRunnable(ShowPlaceAddedRunnable callback, MessageDialogFragment dialog)
    {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // Any exception from dismissing the dialog or from the casts is only printed, so the
        // delayed task cannot crash the app.
        try
        {
            dialog.dismiss();
            if (callback.merchant instanceof Merchant)
            {
                EventBus.getDefault().post(new MerchantLoadedEvent((Merchant) callback.merchant));
            }
            else
            {
                // Any place that is not a Merchant is cast to NonMerchant here.
                EventBus.getDefault().post(new NonMerchantEvent((NonMerchant) callback.merchant));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
