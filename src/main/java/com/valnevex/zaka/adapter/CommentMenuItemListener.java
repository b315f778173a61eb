/*
 * Handles the choice made in a comment's popup menu: delete forwards the row position, captured at
 * bind time, to the adapter's onItemRemoved action.
 */
package com.valnevex.zaka.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;

class CommentMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final CommentMenuClickListener listener;

    CommentMenuItemListener(CommentMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                listener.adapter.commentActions.onItemRemoved(listener.position);
                break;
        }

        // Returns true for every item, which marks the click as consumed even when the id matches
        // no case.
        return true;
    }
}
