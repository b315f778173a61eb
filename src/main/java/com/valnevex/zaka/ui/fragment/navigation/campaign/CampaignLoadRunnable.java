/*
 * Calls hideExpiredDays on the fragment held by its CampaignLoadCallback, printing rather than
 * rethrowing any exception that call throws.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class CampaignLoadRunnable implements Runnable {
    final CampaignLoadCallback callback;

    CampaignLoadRunnable(CampaignLoadCallback campaignloadcallback) {
        callback = campaignloadcallback;
    }

    @Override
    public void run() {
        try {
            callback.fragment.hideExpiredDays();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
