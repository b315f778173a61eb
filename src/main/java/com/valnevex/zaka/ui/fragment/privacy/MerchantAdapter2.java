/*
 * Binds merchants to the rows of the privacy list, reading the fragment's visibleMerchants while
 * its searching flag is true and its merchants list otherwise. Each row shows the merchant name,
 * an alternating background, an avatar loaded through Picasso and a checkbox for the following
 * state. Rows are recycled through a ViewHolder kept in the view tag. A user toggle on a checkbox
 * reaches the fragment's setFollowing through PrivacyCheckedListener.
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

class MerchantAdapter2 extends BaseAdapter {

  final MerchantPrivacyFragment owner;

  MerchantAdapter2(MerchantPrivacyFragment owner) {
    this.owner = owner;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the list shows no rows instead of failing.
    if (owner.searching) {
      return (owner.visibleMerchants == null) ? 0 : owner.visibleMerchants.size();
    }
    else {
      return (owner.merchants == null) ? 0 : owner.merchants.size();
    }
  }

  @Override
  public Object getItem(int position) {
    if (owner.searching) {
      return (owner.visibleMerchants == null) ? null : owner.visibleMerchants.get(position);
    }
    else {
      return (owner.merchants == null) ? null : owner.merchants.get(position);
    }
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids follow list order and change when the list is
    // reloaded or filtered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Inflate the view.
    if (convertView == null) {
      // Inflated against the parent for its layout params, but not attached, because the ListView
      // attaches the row itself.
      convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.merchant_push_privacy_item, parent, false);
      // Initialize a new view holder.
      holder = new ViewHolder();
      // Get references to interesting child views.
      holder.nameView = (TextView)convertView.findViewById(R.id.merchant_privacy_name);
      holder.businessNameView = (TextView)convertView.findViewById(R.id.merchant_privacy_business_name);
      holder.checkBox = (CheckBox)convertView.findViewById(R.id.merchant_privacy_cb);
      holder.avatarView = (ImageView) convertView.findViewById(R.id.merchant_privacy_avatar);
      // The typeface comes from the shared cache, so recycled and new rows reuse one loaded font.
      holder.nameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
      holder.businessNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
      // Save it so can be retrieved later.
      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder)convertView.getTag();
    }
    // Retrieve the normal merchant data.
    Merchant merchant;
    // No null check here: with a null list getCount returns 0, so the list view asks for no rows.
    if (owner.searching) {
      merchant = owner.visibleMerchants.get(position);
    }
    else {
      merchant = owner.merchants.get(position);
    }
    // Alternate the row background color.
    convertView.setBackgroundColor(owner.getActivity().getResources().getColor((position % 2 == 0) ? R.color.place_profile_share_bg : R.color.white));
    // Set the name for the merchant.
    holder.nameView.setText(merchant.getFullName());
    // Reset to the placeholder first so a recycled row never shows the previous merchant's avatar
    // while Picasso loads the new one.
    holder.avatarView.setImageResource(R.drawable.placeavatar_home);
    // The old listener must be removed before setChecked, or binding a recycled row would fire it
    // and call setFollowing for the previous merchant.
    holder.checkBox.setOnCheckedChangeListener(null);
    // Only a value of 1 counts as following; any other value leaves the box unchecked.
    holder.checkBox.setChecked(merchant.getFollowingNewsfeed() == 1);
    // Load the merchant avatar.
    Picasso
        .with(owner.getActivity())
        .load(ImageUrls.getThumbUrl(merchant.getImageID()))
        .placeholder(R.drawable.placeavatar_home)
        .config(Bitmap.Config.RGB_565)
    .into(holder.avatarView);

    // Attached after the checked state is set, so only user toggles reach setFollowing.
    holder.checkBox.setOnCheckedChangeListener(new PrivacyCheckedListener(this, merchant));

    return convertView;
  }

}
