package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

import b.a.a.c_2;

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
        try
        {
            dialog.dismiss();
            // Any BaseMerchant that is not a Merchant is cast to NonMerchant. Another subtype
            // would throw ClassCastException, which is caught and printed below.
            if (callback.merchant instanceof Merchant)
            {
                c_2.a().d(new MerchantLoadedEvent((Merchant) callback.merchant));
            }
            else
            {
                c_2.a().d(new NonMerchantEvent((NonMerchant) callback.merchant));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
