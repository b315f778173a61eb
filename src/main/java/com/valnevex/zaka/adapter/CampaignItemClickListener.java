/*
 * Handles a tap on a campaign row. A row drawn as unread is first marked READ locally, refreshed
 * and reported to the server, and then every tap opens the campaign detail.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.Campaign;

class CampaignItemClickListener implements View.OnClickListener {

	final CampaignListAdapter adapter;
	/**
	 * True when the row was drawn in the unread style; the adapter passes its computed plain flag
	 * here.
	 */
	final boolean isRead;
	final Campaign campaign;
	final int position;
	final int childPosition;

	CampaignItemClickListener(CampaignListAdapter adapter, boolean isRead,
			Campaign campaign, int position, int childPosition) {
		super();
		this.adapter = adapter;
		this.isRead = isRead;
		this.campaign = campaign;
		this.position = position;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v) {
		if (isRead) {
			this.campaign.status = "READ";
			adapter.groups.get(position).listCampaign.set(childPosition,
					campaign);
			adapter.notifyDataSetChanged();

			adapter.updateDealStatus("READ", campaign.campaignID);
		}
		adapter.openCampaign(campaign);
	}
}
