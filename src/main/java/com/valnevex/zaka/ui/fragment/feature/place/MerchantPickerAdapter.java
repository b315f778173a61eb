/*
 * Flat list adapter for merchant search results. It reads the fragment's searchResults and
 * selectedMerchants on every call, so the fragment only has to refill those lists and call
 * notifyDataSetChanged. Each row shows a selection checkbox, an alternating background, the name,
 * the merchant's category names joined with commas, and an avatar. Rows are recycled through a
 * MerchantViewHolder kept as the view tag, and each bind attaches a MerchantSelectListener for
 * that row's position.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.TextUtils;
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
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.sync.TypefaceCache;

class MerchantPickerAdapter extends BaseAdapter {
    final MerchantsPickerFragment fragment;

    MerchantPickerAdapter(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    /**
     * A null selection list counts as nothing selected. Otherwise contains decides membership,
     * which means BaseMerchant.equals.
     */
    private boolean isSelected(BaseMerchant merchant) {
        return this.fragment.selectedMerchants != null && this.fragment.selectedMerchants.contains(merchant);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // There are no rows until the first search has created searchResults.
        return this.fragment.searchResults == null ? 0 : this.fragment.searchResults.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (this.fragment.searchResults == null) {
            return null;
        }
        return (BaseMerchant) this.fragment.searchResults.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder holder;
        // A new row is inflated, its subviews are looked up once and given their font, and the
        // holder is cached in the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            holder = new MerchantViewHolder();
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.merchants_picker_item, parent, false);
            holder.fullNameView = (TextView) convertView.findViewById(R.id.merchants_full_name);
            holder.businessNameView = (TextView) convertView.findViewById(R.id.merchants_business_name);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.merchants_avatar);
            holder.markView = (ImageView) convertView.findViewById(R.id.icon_zaka_mark);
            holder.fullNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.businessNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }
        BaseMerchant merchant = (BaseMerchant) this.fragment.searchResults.get(position);
        // Sets the checkbox both ways on every bind, because a recycled row may still show the
        // previous row's check.
        if (isSelected(merchant)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Odd positions get the shaded colour and even ones white, so position 3 is shaded and
        // position 4 is white.
        if (position % 2 > 0) {
            convertView.setBackgroundColor(ContextCompat.getColor(this.fragment.getActivity(), R.color.place_profile_share_bg));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(this.fragment.getActivity(), R.color.white));
        }
        if (merchant instanceof Merchant) {
            Merchant item = (Merchant) merchant;
            // Merchant names go through Html.fromHtml, so any markup or entities in them are
            // rendered, and the mark icon is shown.
            holder.fullNameView.setText(Html.fromHtml(item.getFullName()));
            holder.markView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Joins the names of the category ids with commas, skipping ids whose name is empty.
            if (item.getCategoryIDs() != null) {
                for (int j = 0; j < item.getCategoryIDs().length; j++) {
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(item.getCategoryIDs()[j]))) {
                        sb.append(AppDatabase.DB.getCategoryName(item.getCategoryIDs()[j]));
                        // A comma is added after every id except the last. If the last name is
                        // empty, the text ends with a separator: ids named A and B plus an unnamed
                        // third give "A, B, ".
                        if (j < item.getCategoryIDs().length - 1) {
                            sb.append(", ");
                        }
                    }
                }
            }
            // Trims that trailing separator, so "A, B, " becomes "A, B".
            if (sb.toString().endsWith(", ")) {
                holder.businessNameView.setText(sb.toString().substring(0, sb.toString().length() - 2));
            } else {
                holder.businessNameView.setText(sb.toString());
            }
            // Loads the avatar asynchronously from the image id and shows the placeholder
            // meanwhile. RGB_565 decoding uses half the bitmap memory of ARGB_8888.
            Picasso.with(this.fragment.getActivity()).load(ImageUrls.getImageUrl(item.getImageID())).placeholder(R.drawable.placeavatar_home).config(Bitmap.Config.RGB_565).into(holder.avatarView);
        } else if (merchant instanceof NonMerchant) {
            NonMerchant item2 = (NonMerchant) merchant;
            // Non-merchant names are set as plain text, and the mark icon is removed from the
            // layout.
            holder.fullNameView.setText(item2.getFullName());
            holder.markView.setVisibility(View.GONE);
            StringBuilder sb2 = new StringBuilder();
            if (item2.getCategoryIDs() != null) {
                for (int j2 = 0; j2 < item2.getCategoryIDs().length; j2++) {
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(item2.getCategoryIDs()[j2]))) {
                        sb2.append(AppDatabase.DB.getCategoryName(item2.getCategoryIDs()[j2]));
                        if (j2 < item2.getCategoryIDs().length - 1) {
                            sb2.append(", ");
                        }
                    }
                }
            }
            if (sb2.toString().endsWith(", ")) {
                holder.businessNameView.setText(sb2.toString().substring(0, sb2.toString().length() - 2));
            } else {
                holder.businessNameView.setText(sb2.toString());
            }
            // Cancels any pending load for this recycled image view, so an avatar requested
            // earlier cannot replace the placeholder set next.
            Picasso.with(this.fragment.getActivity()).cancelRequest(holder.avatarView);
            holder.avatarView.setImageDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.placeavatar_home));
        }
        // A new listener on each bind captures this position and looks the item up again when
        // clicked.
        convertView.setOnClickListener(new MerchantSelectListener(this, position));
        return convertView;
    }
}
