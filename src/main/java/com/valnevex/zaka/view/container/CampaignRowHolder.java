package com.valnevex.zaka.view.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;

class CampaignRowHolder extends RecyclerView.ViewHolder {
    final ImageView tagsImage;
    final TextView nameText;
    final TextView titleText;
    final TextView descriptionText;
    final TextView daysText;
    final TextView daysDescText;

    CampaignRowHolder(View view) {
        super(view);
        tagsImage = (ImageView) view.findViewById(R.id.deal_popup_tags);
        nameText = (TextView) view.findViewById(R.id.td_name_campaign);
        titleText = (TextView) view.findViewById(R.id.td_title_campaign);
        descriptionText = (TextView) view.findViewById(R.id.td_desc_campaign);
        daysText = (TextView) view.findViewById(R.id.td_days_remaining);
        daysDescText = (TextView) view.findViewById(R.id.td_days_remaining_desc);
    }
}
