/*
 * Opens a popup with the campaign menu when a row's menu button is tapped. The listener keeps the
 * adapter, the campaign and its group position so menu actions can reach them through its fields.
 */
package com.valnevex.zaka.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.Campaign;

class CampaignMenuClickListener2 implements View.OnClickListener {

	final CampaignListAdapter adapter;
	final Campaign campaign;
	final int position;

	CampaignMenuClickListener2(CampaignListAdapter adapter, Campaign campaign, int position) {
		super();
		this.adapter = adapter;
		this.campaign = campaign;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		PopupMenu popupMenu = new PopupMenu(adapter.activity, v);
		popupMenu.getMenuInflater().inflate(R.menu.campaign_menu,
				popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new CampaignMenuItemListener(this));

		// Any exception thrown while showing the popup is printed and otherwise ignored.
		try {
			popupMenu.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
