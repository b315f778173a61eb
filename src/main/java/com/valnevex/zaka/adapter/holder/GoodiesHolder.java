package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;

/**
 * Newsfeed row for a merchant's campaign (goodie). The header shows the merchant; the body shows
 * the campaign image, the days left, the description and the accepted badge.
 */
public class GoodiesHolder extends NewsfeedViewHolder {
    public ImageView campaignImage;
    public TextView daysText;
    public TextView description;
    public View acceptedBadge;

    public GoodiesHolder(Activity activityIn, View viewIn) {
        super(activityIn, viewIn);
        campaignImage = (ImageView) viewIn.findViewById(R.id.campaign_image);
        daysText = (TextView) viewIn.findViewById(R.id.campaign_days);
        description = (TextView) viewIn.findViewById(R.id.campaign_description);
        acceptedBadge = viewIn.findViewById(R.id.campaign_accepted_badge);
    }

    public ImageView getMerchantImage() {
        return friendAvatar;
    }

    public ImageView getCampaignImage() {
        return campaignImage;
    }

    public TextView getDaysText() {
        return daysText;
    }

    public TextView getDescription() {
        return description;
    }

    public View getAcceptedBadge() {
        return acceptedBadge;
    }
}
