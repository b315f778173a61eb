/*
 * List adapter for the merchant push-notification list that reads its rows straight from the
 * fragment's lists: visibleMerchants while searchActive is set, allMerchants otherwise. Each row
 * shows the merchant's name, its avatar and a checkbox that mirrors getFollowingNotification.
 * Checkbox changes go back to the fragment through a per-row listener.
 */
package com.valnevex.zaka.ui.fragment.privacy;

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
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.TypefaceCache;

class MerchantAdapter extends BaseAdapter{
    final PushNotificationSettingsFragment fragment;

    MerchantAdapter(final PushNotificationSettingsFragment victim) {
        fragment = victim;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        if (fragment.searchActive)
            return (fragment.visibleMerchants == null) ? 0 : fragment.visibleMerchants.size();
        else
            return (fragment.allMerchants == null) ? 0 : fragment.allMerchants.size();
    }

    @Override
    public Object getItem(int position) {
        if (fragment.searchActive)
            return (fragment.visibleMerchants == null) ? null : fragment.visibleMerchants.get(position);
        else
            return (fragment.allMerchants == null) ? null : fragment.allMerchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever filtering or a reload reorders the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder holder;

        // Rows are recycled: a row is inflated and its views cached in a holder tag only when
        // there is no view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchant_push_privacy_item, parent, false);

            holder = new MerchantViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.merchant_privacy_name);
            holder.businessName = (TextView) convertView.findViewById(R.id.merchant_privacy_business_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.merchant_privacy_cb);
            holder.avatar = (ImageView)convertView.findViewById(R.id.merchant_privacy_avatar);

            holder.name.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.businessName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }

        // Unlike getCount, this line assumes the chosen list is non-null.
        Merchant m = (fragment.searchActive) ? fragment.visibleMerchants.get(position) : fragment.allMerchants.get(position);

        // Alternating background: even positions such as 0 and 2 get place_profile_share_bg, and
        // odd positions get white.
        convertView.setBackgroundColor(fragment.getActivity().getResources().getColor((position % 2 == 0) ? R.color.place_profile_share_bg : R.color.white));

        holder.name.setText(m.getFullName());

        // Resets the avatar so a recycled row does not show the previous merchant's image before
        // Picasso delivers the new one.
        holder.avatar.setImageResource(R.drawable.placeavatar_home);
        // The old listener must be removed before setChecked. Otherwise the change made in code
        // would fire it and send a setting update for whichever merchant the row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(m.getFollowingNotification() == 1);
        // RGB_565 uses two bytes per pixel instead of four, which halves thumbnail memory.
        Picasso.with(fragment.getActivity()).load(ImageUrls.getThumbUrl(m.getImageID()))
                .placeholder(R.drawable.placeavatar_home)
                .config(Bitmap.Config.RGB_565).into(holder.avatar);
        holder.checkBox.setOnCheckedChangeListener(new NotificationCheckChangeListener(this, m));

        return convertView;
    }
}
