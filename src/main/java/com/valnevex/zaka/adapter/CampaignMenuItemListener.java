/*
 * Handles choices from the campaign popup. Only the delete item acts, by asking for confirmation
 * in a dialog whose Yes button runs DeleteConfirmListener and whose No button just dismisses.
 */
package com.valnevex.zaka.adapter;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;

class CampaignMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final CampaignMenuClickListener2 parent;

	CampaignMenuItemListener(CampaignMenuClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		switch (item.getItemId()) {
            case R.id.menu_delete:


                new AlertDialog.Builder(parent.adapter.activity)
                        .setTitle(parent.adapter.activity.getResources().getString(R.string.goody_remove_title))
                        .setMessage(parent.adapter.activity.getResources().getString(R.string.goody_remove_message))
                        .setNegativeButton(parent.adapter.activity.getResources().getString(R.string.button_no), null)
                        .setPositiveButton(parent.adapter.activity.getResources().getString(R.string.button_yes), new DeleteConfirmListener(this)).create().show();

                break;
		}
		// Returns true for every item, including unmatched ones, so each click counts as handled.
		return true;
	}
}
