/*
 * Handles a choice from the comment popup menu. menu_delete passes the row position captured at
 * bind time to the adapter's onItemRemoved.
 */
package com.valnevex.zaka.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MenuClickListener owner;

    MenuItemClickListener(MenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_delete:
                owner.adapter.listener.onItemRemoved(owner.position);
                break;
        }
        // Returning true marks every item click as handled, including items that do nothing here.
        return true;
    }
}
