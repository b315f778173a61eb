/*
 * Runnable for CampaignCallback's fallback path that calls hideExpiredDays on the detail fragment,
 * logging and swallowing any exception it raises.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class CampaignErrorRunnable implements Runnable {
    final CampaignCallback parent;

    CampaignErrorRunnable(CampaignCallback parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        try {
            this.parent.fragment.hideExpiredDays();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
