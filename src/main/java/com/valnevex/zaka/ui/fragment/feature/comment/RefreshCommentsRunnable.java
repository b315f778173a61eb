/*
 * Rebinds the merchant details on the fragment reached through a MerchantInfoCallback.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class RefreshCommentsRunnable implements Runnable
{
    final MerchantInfoCallback callback;

    RefreshCommentsRunnable(MerchantInfoCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.fragment.bindMerchantInfo();
    }
}
