/*
 * Shows a popup menu built from the campaign menu resource, anchored to the tapped view, when the
 * view is clicked. A CampaignMenuItemClickListener handles the chosen item and reads this
 * listener's owner and position.
 */
package com.valnevex.zaka.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;

class CampaignMenuClickListener implements View.OnClickListener {

    final FeedCommentAdapter2 owner;

    final int position;

    CampaignMenuClickListener(FeedCommentAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(owner.activity, v);
        popup.getMenuInflater().inflate(R.menu.campaign_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new CampaignMenuItemClickListener(this));
        try {
            // Any exception from show() is printed rather than escaping the click handler.
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
