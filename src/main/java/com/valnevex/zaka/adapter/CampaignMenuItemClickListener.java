/*
 * Handles choices from the campaign popup. Only the delete item acts: it reports the parent's
 * stored position to the owning adapter's listener as removed.
 */
package com.valnevex.zaka.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;

class CampaignMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final CampaignMenuClickListener parent;

    CampaignMenuItemClickListener(CampaignMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                parent.owner.listener.onItemRemoved(parent.position);
                break;
            default:
                break;
        }
        // Returns true for every item, including those that are not handled, so the menu treats
        // each click as consumed.
        return true;
    }
}
