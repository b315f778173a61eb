/*
 * Opens a popup menu for one comment row when the row's menu button is tapped. The menu's choice
 * is routed through CommentMenuItemListener back to the adapter's comment actions.
 */
package com.valnevex.zaka.adapter;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;

class CommentMenuClickListener implements View.OnClickListener  {

    final FeedCommentAdapter adapter;
    final int position;

    CommentMenuClickListener(FeedCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.campaign_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new CommentMenuItemListener(this));
        try {
            // Any exception thrown by show is caught and printed, so the tap does nothing instead
            // of crashing the activity.
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
