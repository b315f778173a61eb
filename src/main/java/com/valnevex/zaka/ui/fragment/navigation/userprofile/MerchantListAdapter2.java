/*
 * Backs a list of places with MyPlacesFragment's searchResults, which are read on every call, so
 * the fragment must call notifyDataSetChanged after changing them. Each row shows a name,
 * comma-separated category names looked up in the local database, an address and an avatar. A
 * Merchant row gets an HTML-decoded name, the mark icon and a remote image loaded through Picasso.
 * A NonMerchant row gets the plain name, no mark and the placeholder avatar.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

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

class MerchantListAdapter2 extends BaseAdapter {

    final MyPlacesFragment fragment;

    MerchantListAdapter2(final MyPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn and getView is not asked for any
        // position.
        return fragment.searchResults == null ? 0 : fragment.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.searchResults == null ? null : fragment.searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        MerchantItemHolder holder;
        // Views are inflated and looked up only for a new row view. A recycled view brings its
        // holder back through its tag.
        if (convertView == null) {
            holder = new MerchantItemHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchants_item, parent, false);
            holder.fullNameView = (TextView) convertView.findViewById(R.id.merchants_full_name);
            holder.businessNameView = (TextView) convertView.findViewById(R.id.merchants_business_name);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.merchants_avatar);
            holder.zakaMarkView = (ImageView) convertView.findViewById(R.id.icon_zaka_mark);
            // Fonts are set only when the row is created, because a recycled row keeps them.
            holder.fullNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.businessNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            holder.container = (LinearLayout) convertView.findViewById(R.id.container_framlayout);
            holder.addressView = (TextView) convertView.findViewById(R.id.merchants_address);
            convertView.setTag(holder);
        } else {
            holder = (MerchantItemHolder) convertView.getTag();
        }
        final BaseMerchant item = fragment.searchResults.get(position);
        if (item instanceof Merchant) {
            Merchant merchant = (Merchant) item;
            // Html.fromHtml decodes markup and entities in a merchant's name, while a NonMerchant
            // name is shown as raw text.
            holder.fullNameView.setText(Html.fromHtml(merchant.getFullName()));
            // Both branches set the mark's visibility, because a recycled row may have last shown
            // the other kind of item.
            holder.zakaMarkView.setVisibility(View.VISIBLE);
            StringBuilder categories = new StringBuilder();
            if (merchant.getCategoryIDs() != null) {
                // IDs whose category name is empty are skipped. The separator, however, depends
                // only on the index, not on whether anything follows. For example, names "Food",
                // "Bar", "" build "Food, Bar, ", which the strip below trims to "Food, Bar". Names
                // "Food", "", "Bar" give "Food, Bar" directly.
                for (int i = 0; i < merchant.getCategoryIDs().length; i++) {
                    // getCategoryName is called twice for each ID, once for the test and once to
                    // append the name.
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(merchant.getCategoryIDs()[i]))
                            ) {
                        categories.append(AppDatabase.DB.getCategoryName(merchant.getCategoryIDs()[i]));
                        if (i < merchant.getCategoryIDs().length - 1) {
                            categories.append(", ");
                        }
                    }
                }
            }
            // Removes the trailing ", " that is left when the last IDs have no name. For example,
            // "Food, " becomes "Food".
            if (categories.toString().endsWith(", ")) {
                holder.businessNameView.setText(categories.toString().substring(0, categories.toString().length() - 2));
            } else {
                holder.businessNameView.setText(categories.toString());
            }
            // Picasso replaces any earlier request on the same ImageView, so an image from a
            // recycled row's old item does not arrive here.
            Picasso.with(fragment.getActivity()).load(ImageUrls.getImageUrl(merchant
                .getImageID())).placeholder(R.drawable.placeavatar_home).config(Bitmap.Config.RGB_565)
                .into(holder.avatarView);
        } else if (item instanceof NonMerchant) {
            NonMerchant merchant = (NonMerchant) item;
            holder.fullNameView.setText(merchant.getFullName());
            holder.zakaMarkView.setVisibility(View.GONE);
            StringBuilder categories = new StringBuilder();
            if (merchant.getCategoryIDs() != null) {
                for (int i = 0; i < merchant.getCategoryIDs().length; i++) {
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(merchant.getCategoryIDs()[i]))
                            ) {
                        categories.append(AppDatabase.DB.getCategoryName(merchant.getCategoryIDs()[i]));
                        if (i < merchant.getCategoryIDs().length - 1) {
                            categories.append(", ");
                        }
                    }
                }
            }
            if (categories.toString().endsWith(", ")) {
                holder.businessNameView.setText(categories.toString().substring(0, categories.toString().length() - 2));
            } else {
                holder.businessNameView.setText(categories.toString());
            }
            // Cancelling first stops a pending merchant image from a recycled row from landing on
            // this row after the placeholder is set.
            Picasso.with(fragment.getActivity()).cancelRequest(holder.avatarView);
            holder.avatarView.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.placeavatar_home));
        }
        // An empty address makes the view INVISIBLE rather than GONE, so the row keeps its layout
        // height.
        if (!TextUtils.isEmpty(item.fullFormattedAddress())) {
            holder.addressView.setText(item.fullFormattedAddress());
            holder.addressView.setVisibility(View.VISIBLE);
        } else {
            holder.addressView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
