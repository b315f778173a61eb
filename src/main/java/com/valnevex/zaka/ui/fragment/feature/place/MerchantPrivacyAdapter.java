/*
 * Feeds the settings fragment's merchant privacy list, showing either its selected list or its
 * full merchant list as the fragment's showSelected flag decides. The flag and both lists are read
 * on every call, so changing the flag and notifying the adapter switches lists. Each row shows a
 * name, an avatar and a checkbox holding whether the merchant is public. Toggling the box passes
 * the merchant and its new state to the fragment's updatePrivacy.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.TypefaceCache;

class MerchantPrivacyAdapter extends BaseAdapter {

    final PlaceSettingsFragment fragment;

    MerchantPrivacyAdapter(PlaceSettingsFragment owner) {
        fragment = owner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for rows from it.
        if (fragment.showSelected) {
            return fragment.selectedMerchants == null ? 0 : fragment.selectedMerchants.size();
        }

        return fragment.allMerchants == null ? 0 : fragment.allMerchants.size();
    }

    @Override
    public Object getItem(int position) {
        if (fragment.showSelected) {
            return fragment.selectedMerchants == null ? null : fragment.selectedMerchants.get(position);
        }

        return fragment.allMerchants == null ? null : fragment.allMerchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantPrivacyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchant_privacy_item,
                parent, false);

            holder = new MerchantPrivacyViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.merchant_privacy_name);
            holder.businessNameText = (TextView)convertView.findViewById(R.id.merchant_privacy_business_name);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.merchant_privacy_cb);
            holder.avatarImage = (ImageView)convertView.findViewById(R.id.merchant_privacy_avatar);

            // Fonts are set once, when the row is inflated, since recycled rows keep them.
            holder.nameText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.businessNameText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

            convertView.setTag(holder);
        }
        else {
            holder = (MerchantPrivacyViewHolder)convertView.getTag();
        }

        BaseMerchant item;
        if (fragment.showSelected) {
            item = fragment.selectedMerchants.get(position);
        }
        else {
            item = fragment.allMerchants.get(position);
        }

        int bgColor;
        // Backgrounds alternate: even positions such as 0 and 2 use the share background and odd
        // ones use white. The color is set on every bind because a recycled row may come from the
        // other parity.
        if (position % 2 == 0) {
            bgColor = fragment.getActivity().getResources().getColor(R.color.place_profile_share_bg);
        }
        else {
            bgColor = fragment.getActivity().getResources().getColor(R.color.white);
        }
        convertView.setBackgroundColor(bgColor);
        holder.nameText.setText(item.getFullName());
        holder.avatarImage.setImageResource(R.drawable.placeavatar_home);
        // The old listener is removed before setChecked; otherwise the recycled row's listener
        // would report the programmatic state to updatePrivacy for the merchant it held before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isPublic());

        int imageId;
        // Only a Merchant carries an image id; any other BaseMerchant falls back to 0.
        if (item instanceof Merchant) {
            imageId = ((Merchant)item).getImageID();
        }
        else {
            imageId = 0;
        }

        Picasso.with(fragment.getActivity())
            .load(ImageUrls.getImageUrl(imageId))
            .placeholder(R.drawable.placeavatar_home)
            .config(Bitmap.Config.RGB_565)
            .into(holder.avatarImage);

        holder.checkBox.setOnCheckedChangeListener(new MerchantPrivacyCheckListener(this, item));

        return convertView;
    }
}
