/*
 * Feeds a flat list of search results from FriendPlacesFragment.searchResults, drawing each place
 * with the same merchants_item row layout as the grouped list. Merchant rows load a full image URL
 * through Picasso and show the verified mark. NonMerchant rows hide the mark and show the
 * placeholder image. Unlike the grouped adapter, it sets no row click listener and no striped
 * background.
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

class MerchantListAdapter extends BaseAdapter {

    final FriendPlacesFragment fragment;

    MerchantListAdapter(FriendPlacesFragment friendplacesfragment) {
        super();
        fragment = friendplacesfragment;
    }

    @Override
    public int getCount() {
        // A null result list counts as empty, so the list shows no rows before results arrive.
        return fragment.searchResults == null ? 0 : fragment.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.searchResults == null ? null : fragment.searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions within the current results.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // New rows inflate the layout and cache their views, container included, in a
        // ListViewHolder tag; recycled rows reuse it.
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchants_item, parent, false);
            holder.fullName = (TextView) convertView.findViewById(R.id.merchants_full_name);
            holder.businessName = (TextView) convertView.findViewById(R.id.merchants_business_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.merchants_avatar);
            holder.verifiedMark = (ImageView) convertView.findViewById(R.id.icon_zaka_mark);
            holder.fullName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.businessName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            holder.container = (LinearLayout) convertView.findViewById(R.id.container_framlayout);
            holder.address = (TextView) convertView.findViewById(R.id.merchants_address);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        // Reads from searchResults directly; positions come from getCount, which is zero when
        // searchResults is null.
        BaseMerchant mer = fragment.searchResults.get(position);

        if (mer instanceof Merchant) {
            Merchant merchant = (Merchant) mer;
            // Merchant names go through Html.fromHtml, so markup in them is rendered; NonMerchant
            // names below are set as plain text.
            holder.fullName.setText(Html.fromHtml(merchant.getFullName()));
            holder.verifiedMark.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // Category names are comma-joined and a trailing separator is trimmed: IDs A, B, C
            // with no name for C give 'A, B, ' and then 'A, B'.
            if (merchant.getCategoryIDs() != null) {
                for (int i = 0; i < merchant.getCategoryIDs().length; i++) {
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(merchant.getCategoryIDs()[i]))) {
                        builder.append(AppDatabase.DB.getCategoryName(merchant.getCategoryIDs()[i]));
                        if (i < merchant.getCategoryIDs().length - 1) {
                            builder.append(", ");
                        }
                    }
                }
            }
            if (builder.toString().endsWith(", ")) {
                holder.businessName.setText(builder.toString().substring(0, builder.toString().length() - 2));
            } else {
                holder.businessName.setText(builder.toString());
            }

            // Unlike the grouped list, this loads the full image URL rather than the thumbnail,
            // decoded as RGB_565 at two bytes per pixel.
            Picasso.with(fragment.getActivity())
                    .load(ImageUrls.getImageUrl(merchant.getImageID()))
                    .placeholder(R.drawable.placeavatar_home)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);

        } else if (mer instanceof NonMerchant) {
            NonMerchant merchant = (NonMerchant) mer;
            holder.fullName.setText(merchant.getFullName());
            holder.verifiedMark.setVisibility(View.GONE);
            StringBuilder builder = new StringBuilder();
            if (merchant.getCategoryIDs() != null) {
                for (int i = 0; i < merchant.getCategoryIDs().length; i++) {
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(merchant.getCategoryIDs()[i]))) {
                        builder.append(AppDatabase.DB.getCategoryName(merchant.getCategoryIDs()[i]));
                        if (i < merchant.getCategoryIDs().length - 1) {
                            builder.append(", ");
                        }
                    }
                }
            }
            if (builder.toString().endsWith(", ")) {
                holder.businessName.setText(builder.toString().substring(0, builder.toString().length() - 2));
            } else {
                holder.businessName.setText(builder.toString());
            }

            // Cancelling any pending load on the reused avatar view keeps an earlier Merchant
            // image from overwriting the placeholder.
            Picasso.with(fragment.getActivity()).cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.placeavatar_home));
        }
        // An empty address hides the line but keeps its space, since an INVISIBLE view still takes
        // part in layout.
        if (!TextUtils.isEmpty(mer.fullFormattedAddress())) {
            holder.address.setText(mer.fullFormattedAddress());
            holder.address.setVisibility(View.VISIBLE);
        } else {
            holder.address.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
