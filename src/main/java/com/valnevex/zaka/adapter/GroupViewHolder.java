/*
 * Caches a group row's title, subtitle and arrow views, tied to its owning CampaignListAdapter.
 */
package com.valnevex.zaka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    TextView title;
    TextView subtitle;
    ImageView arrow;

    final CampaignListAdapter owner;

    GroupViewHolder(CampaignListAdapter owner){
        this.owner = owner;
    }
}
