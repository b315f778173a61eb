package com.valnevex.zaka.view.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Campaign;

import java.util.List;

/**
 * Campaign rows (layout campaign_item_content) for CampaignListController.
 */
class CampaignRecyclerAdapter extends RecyclerView.Adapter<CampaignRowHolder> {
    private final Context context;
    private final List<Campaign> campaigns;

    CampaignRecyclerAdapter(Context context, List<Campaign> campaigns) {
        this.context = context;
        this.campaigns = campaigns;
    }

    @Override
    public CampaignRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.campaign_item_content, parent, false);
        return new CampaignRowHolder(view);
    }

    @Override
    public void onBindViewHolder(CampaignRowHolder holder, int position) {
        Campaign item = campaigns.get(position);
        holder.nameText.setText(item.merchantName);
        holder.titleText.setText(item.title);
        holder.descriptionText.setText(item.description);
        holder.daysText.setText(String.valueOf(item.getDays()));
        holder.daysDescText.setText(item.getDaysRemaining());
        Picasso.with(context)
                .load(ImageUrls.getImageUrl(item.getImageID()))
                .placeholder(R.drawable.ic_deal_popup_tags)
                .config(Bitmap.Config.RGB_565)
                .into(holder.tagsImage);
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }
}
