/*
 * Supplies the grouped places list. Groups are the letter headings in the fragment's groupNames,
 * and each group's children are the places stored under that heading in merchantsByGroup. The
 * adapter keeps no data of its own and reads those two fragment fields on every call, so a reload
 * only has to replace their contents and call notifyDataSetChanged. Child rows are recycled
 * through a holder kept in the view's tag and show name, category text, avatar, address and
 * alternating backgrounds. Each header that is drawn also expands its group, and each row gets a
 * listener that opens its place.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.squareup.picasso.Picasso;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.utils.ScreenUtils;

import java.util.List;

class MerchantsAdapter extends BaseExpandableListAdapter {

    final MyPlacesFragment fragment;

    MerchantsAdapter(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;

    }

    /**
     * Returns the merchant at the given group and child position
     */

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The heading at groupPosition is the map key; an index past the end of either list throws
        // IndexOutOfBoundsException.
        return fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within the group, which is acceptable because hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A row is inflated and its subviews and fonts are set up only when there is no recycled
        // view; later binds reuse the holder from the tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = (LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchants_item, parent, false));
            holder.nameView = (TextView) convertView.findViewById(R.id.merchants_full_name);
            holder.businessNameView = (TextView) convertView.findViewById(R.id.merchants_business_name);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.merchants_avatar);
            holder.markView = (ImageView) convertView.findViewById(R.id.icon_zaka_mark);
            Typeface typeface = TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf");
            holder.nameView.setTypeface(typeface);
            Typeface typeface1 = TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf");
            holder.businessNameView.setTypeface(typeface1);
            holder.addressView = (TextView) convertView.findViewById(R.id.merchants_address);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Merchants get an HTML-decoded name, the visible mark icon and a loaded thumbnail. A
        // child of any type other than Merchant or NonMerchant only gets the address and
        // background set further down.
        if (fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).get(childPosition) instanceof Merchant) {
            Merchant merchant = (Merchant) fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).get(childPosition);
            holder.nameView.setText(Html.fromHtml(merchant.getFullName()));
            holder.markView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            if (merchant.getCategoryIDs() != null) {
                for (int i = 0; i < merchant.getCategoryIDs().length; i++) {
                    // Each category ID is turned into a string key for the database lookup; an ID
                    // with no stored category adds nothing.
                    Categories categories = AppDatabase.DB.getCategoryByMainId(merchant.getCategoryIDs()[i] + "");
                    // Add subcategory to stringbuilder if exist, else the category name
                    if (categories != null) {
                        if (!TextUtils.isEmpty(categories.subCategory)) {
                            sb.append(categories.subCategory);
                            // The separator follows every entry except the one at the last index,
                            // so when later IDs add nothing a trailing separator is left for the
                            // trim below.
                            if (i < merchant.getCategoryIDs().length - 1) {
                                sb.append(", ");
                            }
                        } else if (!TextUtils.isEmpty(categories.name)) {
                            sb.append(categories.name);
                            if (i < merchant.getCategoryIDs().length - 1) {
                                sb.append(", ");
                            }
                        }
                    }
                }
            }
            // Example: for IDs 3, 7 and 9, where only 3 and 7 have categories, the builder holds
            // "Cafe, Bakery, " and the last two characters are cut to give "Cafe, Bakery".
            if (sb.toString().endsWith(", ")) {
                holder.businessNameView.setText(sb.toString().substring(0, sb.toString().length() - 2));
            } else {
                holder.businessNameView.setText(sb.toString());
            }
            // The thumbnail is resized to ScreenUtils.scaleForDensity(72) on each side and
            // center-cropped. RGB_565 uses two bytes per pixel instead of four, and the
            // placeholder shows until the load finishes.
            Picasso.with(fragment.getActivity())
                    .load(ImageUrls.getThumbUrl(merchant.getImageID()))
                    .placeholder(R.drawable.placeavatar_home)
                    .resize(ScreenUtils.scaleForDensity(72), ScreenUtils.scaleForDensity(72))
                    .centerCrop().config(Bitmap.Config.RGB_565).into(holder.avatarView);

        } else if (fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).get(childPosition) instanceof NonMerchant) {
            // Non-merchants show the plain name and no mark. The pending image request on this
            // possibly recycled view is cancelled, so a thumbnail from an earlier Merchant bind
            // cannot replace the default avatar.
            NonMerchant merchant = (NonMerchant) fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).get(childPosition);
            holder.nameView.setText(merchant.getFullName());
            holder.markView.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            if (merchant.getCategoryIDs() != null) {
                for (int i = 0; i < merchant.getCategoryIDs().length; i++) {
                    Categories categories = AppDatabase.DB.getCategoryByMainId(merchant.getCategoryIDs()[i] + "");
                    if (categories != null) {
                        if (!TextUtils.isEmpty(categories.subCategory)) {
                            sb.append(categories.subCategory);
                            if (i < merchant.getCategoryIDs().length - 1) {
                                sb.append(", ");
                            }
                        } else if (!TextUtils.isEmpty(categories.name)) {
                            sb.append(categories.name);
                            if (i < merchant.getCategoryIDs().length - 1) {
                                sb.append(", ");
                            }
                        }
                    }
                }
            }
            if (sb.toString().endsWith(", ")) {
                holder.businessNameView.setText(sb.toString().substring(0, sb.toString().length() - 2));
            } else {
                holder.businessNameView.setText(sb.toString());
            }
            // Non-merchants always show the default avatar
            Picasso.with(fragment.getActivity()).cancelRequest(holder.avatarView);
            holder.avatarView.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.placeavatar_home));
        }
        // INVISIBLE rather than GONE keeps the address line's space in rows that have no address.
        if (!TextUtils.isEmpty(fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).get(childPosition).fullFormattedAddress())) {
            holder.addressView.setText(fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).get(childPosition).fullFormattedAddress());
            holder.addressView.setVisibility(View.VISIBLE);
        } else {
            holder.addressView.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind because a recycled view may now stand for a
        // different group and child.
        convertView.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));
        // Odd child positions get the tinted background and even ones white: child 0 is white,
        // child 1 tinted, and the pattern restarts in each group.
        if (childPosition % 2 > 0) {
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.place_profile_share_bg));
        } else {
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A heading with no map entry or an empty list counts as zero children.
        if (fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)) == null || fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).isEmpty()) {
            return 0;
        }

        return fragment.merchantsByGroup.get(fragment.groupNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null while there are no headings; getGroupCount reports 0 in the same case.
        if (fragment.groupNames == null || fragment.groupNames.isEmpty()) {
            return null;
        }
        return fragment.groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (fragment.groupNames == null || fragment.groupNames.isEmpty()) {
            return 0;
        } else {
            return fragment.groupNames.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // The heading text is read before binding; it is the letter or "#" stored in groupNames.
        String group = (String) getGroup(groupPosition);
        if (convertView == null) {
            convertView = (LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchants_item_header, parent, false));
            holder = new GroupHolder(this);
            holder.headerText = (TextView) convertView.findViewById(R.id.merchants_item_header);
            Typeface typeface = TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf");
            holder.headerText.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Expanding the group each time its header is drawn keeps every group open, even one
        // collapsed by a tap on its header.
        holder.headerText.setText(group);
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the data is reloaded, so they are not declared
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
