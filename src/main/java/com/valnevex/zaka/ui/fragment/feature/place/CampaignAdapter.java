/*
 * Binds the goodies fragment's campaign list to list rows, reading the fragment's list directly so
 * that any change shows after notifyDataSetChanged. Each row shows the merchant name, title,
 * description, day counts and a remote image. It also shows a saved marker looked up in the local
 * database, and it opens the campaign's detail screen when tapped.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Campaign;

class CampaignAdapter extends BaseAdapter {

    final PlaceGoodiesFragment fragment;

    CampaignAdapter(PlaceGoodiesFragment owner) {
        fragment = owner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
        return fragment.campaigns == null ? 0 : fragment.campaigns.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.campaigns == null ? null : fragment.campaigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CampaignViewHolder holder;
        // Rows are recycled: a view is inflated and its child views cached in a holder only once,
        // and later binds reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.campaign_item_content,
                    parent, false);

            holder = new CampaignViewHolder();
            holder.tagsImage = (ImageView)convertView.findViewById(R.id.deal_popup_tags);
            holder.savedImage = (ImageView)convertView.findViewById(R.id.campain_saved);
            holder.nameText = (TextView)convertView.findViewById(R.id.td_name_campaign);
            holder.descriptionText =(TextView)convertView.findViewById(R.id.td_desc_campaign);
            holder.titleText = (TextView)convertView.findViewById(R.id.td_title_campaign);
            holder.daysText = (TextView)convertView.findViewById(R.id.td_days_remaining);
            holder.daysDescText = (TextView)convertView.findViewById(R.id.td_days_remaining_desc);

            convertView.setTag(holder);
        }
        else {
            holder = (CampaignViewHolder)convertView.getTag();
        }

        Campaign item = fragment.campaigns.get(position);

        if (item != null) {
            holder.nameText.setText(item.merchantName);
            holder.titleText.setText(String.format("%s", item.title));
            holder.descriptionText.setText(item.description);
            holder.daysText.setText(String.format("%s", item.getDays()));
            holder.daysDescText.setText(String.format("%s", item.getDaysRemaining()));

            // RGB_565 stores two bytes per pixel with no alpha, half the default format, and the
            // placeholder shows until the image arrives.
            Picasso.with(fragment.getActivity())
                    .load(ImageUrls.getImageUrl(item.getImageID()))
                    .placeholder(R.drawable.ic_deal_popup_tags)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.tagsImage);
        }

        // The saved marker shows only when the campaign stored locally under the same id is
        // accepted and not declined; a campaign absent from the database, or a null row, hides it.
        Campaign savedCampaign = item != null ? AppDatabase.DB.getCampaignById(item.getCampaignID()) : null;
        if (savedCampaign != null) {
            holder.savedImage.setVisibility(savedCampaign.toAccepted() && !savedCampaign.isDeclined()
                    ? View.VISIBLE
                    : View.GONE);
        }
        else {
            holder.savedImage.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that a recycled row opens the campaign it now
        // shows, not the one it held before.
        convertView.setOnClickListener(new CampaignClickListener(this, item));

        return convertView;
    }
}
