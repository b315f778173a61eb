/*
 * Supplies rows for the place search results by reading the fragment's searchResults on every
 * call, so each adapter refresh reflects the latest filter. getView reuses inflated rows through a
 * MerchantViewHolder stored in the view tag. It fills the name, a comma-joined category line, the
 * avatar and the address. Merchant and NonMerchant entries differ in three ways: HTML versus plain
 * names, a shown versus hidden mark icon, and a Picasso avatar versus a fixed placeholder.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.sync.TypefaceCache;

class MerchantListAdapter extends BaseAdapter {
    final ChoosePlaceFragment fragment;

    MerchantListAdapter(ChoosePlaceFragment fragment2) {
        super();
        fragment = fragment2;
    }

    @Override
    public int getCount() {
        // A null searchResults, before any filter has run, counts as zero rows.
        return fragment.searchResults == null ? 0 : fragment.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.searchResults == null ? null : fragment.searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs refer to slots in the current results, not to
        // particular merchants.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder holder;
        // Views are looked up and fonts set only when a new row is inflated. Recycled rows bring
        // the holder back through their tag and keep their fonts.
        if (convertView == null) {
            holder = new MerchantViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchants_item, parent, false);
            holder.fullNameText = (TextView)convertView.findViewById(R.id.merchants_full_name);
            holder.businessNameText = (TextView)convertView.findViewById(R.id.merchants_business_name);
            holder.avatarImage = (ImageView)convertView.findViewById(R.id.merchants_avatar);
            holder.zakaMarkIcon = (ImageView)convertView.findViewById(R.id.icon_zaka_mark);
            holder.fullNameText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.businessNameText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            holder.container = (LinearLayout)convertView.findViewById(R.id.container_framlayout);
            holder.addressText = (TextView)convertView.findViewById(R.id.merchants_address);
            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }

        // Every entry must be a BaseMerchant, otherwise this cast throws ClassCastException.
        BaseMerchant merchant = (BaseMerchant)fragment.searchResults.get(position);
        if((merchant instanceof Merchant)) {
            Merchant merchant1 = (Merchant)merchant;
            // Merchant names go through Html.fromHtml, so entities and tags in them render as
            // formatted text. NonMerchant names below are set as plain text.
            holder.fullNameText.setText(Html.fromHtml(merchant1.getFullName()));
            holder.zakaMarkIcon.setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();
            // Category IDs whose name lookup is empty are skipped, but the separator depends only
            // on the index. For IDs [1,2,3] with no name for 2, this gives "A, C". With no name
            // for 3, it gives "A, B, ".
            if(merchant1.getCategoryIDs() != null) {
                for(int j = 0; j < merchant1.getCategoryIDs().length; j++) {
                    if(!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(merchant1.getCategoryIDs()[j]))) {
                        builder.append(AppDatabase.DB.getCategoryName(merchant1.getCategoryIDs()[j]));
                        if(j < merchant1.getCategoryIDs().length -1) {
                            builder.append(", ");
                        }
                    }
                }
            }
            // Strips the trailing two-character ", " left when the last category has no name, for
            // example "Food, Bars, " becomes "Food, Bars".
            if (builder.toString().endsWith(", ")) {
                holder.businessNameText.setText(builder.toString().substring(0, builder.toString().length() - 2));
            } else {
                holder.businessNameText.setText(builder.toString());
            }

            // RGB_565 decodes the avatar at 2 bytes per pixel instead of 4, halving bitmap memory
            // at the cost of transparency.
            Picasso.with(fragment.getActivity()).load(ImageUrls.getImageUrl(merchant1.getImageID())).placeholder(R.drawable.placeavatar_home).config(Bitmap.Config.RGB_565).into(holder.avatarImage);
        } else if(merchant instanceof NonMerchant) {
            NonMerchant nonMerchant = (NonMerchant)merchant;
            holder.fullNameText.setText(nonMerchant.getFullName());
            holder.zakaMarkIcon.setVisibility(View.GONE);

            StringBuilder builder = new StringBuilder();
            if (nonMerchant.getCategoryIDs() != null) {
                for(int j = 0; j < nonMerchant.getCategoryIDs().length; j++) {
                    if(!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(nonMerchant.getCategoryIDs()[j]))) {
                        builder.append(AppDatabase.DB.getCategoryName(nonMerchant.getCategoryIDs()[j]));
                        if(j < nonMerchant.getCategoryIDs().length -1) {
                            builder.append(", ");
                        }
                    }
                }
            }
            if (builder.toString().endsWith(", ")) {
                holder.businessNameText.setText(builder.toString().substring(0, builder.toString().length() - 2));
            } else {
                holder.businessNameText.setText(builder.toString());
            }

            // Cancelling first stops a Picasso load started for this recycled row's previous
            // merchant from landing later over the placeholder.
            Picasso.with(fragment.getActivity()).cancelRequest(holder.avatarImage);
            holder.avatarImage.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.placeavatar_home));
        }

        if(!TextUtils.isEmpty(merchant.fullFormattedAddress())) {
            holder.addressText.setText(merchant.fullFormattedAddress());
            holder.addressText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the address line's space in the layout, so rows
            // without an address keep the same shape.
            holder.addressText.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
