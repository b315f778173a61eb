/*
 * Carries out a confirmed delete, reaching the data through the menu listener's parent. The
 * campaign is marked hidden in the database, removed from its group's list by equality, the
 * adapter is refreshed, and HIDE is sent to the server.
 */
package com.valnevex.zaka.adapter;

import android.content.DialogInterface;

import com.valnevex.zaka.data.AppDatabase;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CampaignMenuItemListener menuListener ;

    DeleteConfirmListener ( CampaignMenuItemListener menuListener) {
        super ();

        this.menuListener = menuListener;
    }

    @Override
    public void onClick ( DialogInterface dialog, int which ) {

        AppDatabase.DB.setCampaignHidden(menuListener.parent.campaign.campaignID, 1);

        menuListener.parent.adapter.groups.get(menuListener.parent.position).listCampaign.remove(menuListener.parent.campaign);

        menuListener.parent.adapter.notifyDataSetChanged();
        menuListener.parent.adapter.updateCampaignStatus(menuListener.parent.campaign, "HIDE");
    }
}
