/*
 * Feeds an expandable list of places grouped under section letters, reading two fields of
 * FriendPlacesFragment: sectionLetters gives the group order and merchantsByLetter maps each
 * letter to its list of places. Child rows show a name, a comma-joined list of category names from
 * the local database, an avatar and an address, and Merchant and NonMerchant entries are styled
 * differently. Rows and headers reuse recycled views through holder objects stored as view tags.
 * Every header draw expands its group, so the list stays fully open.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.sync.TypefaceCache;

class MerchantGroupAdapter extends BaseExpandableListAdapter {
    final FriendPlacesFragment fragment;

    MerchantGroupAdapter(FriendPlacesFragment friendplacesfragment) {
        super();
        fragment = friendplacesfragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group position picks the letter from sectionLetters, and that letter keys
        // merchantsByLetter to reach the child list.
        return fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, and hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;

        // A new row inflates merchants_item once, looks up its views, sets fonts and stores the
        // holder as the tag; a recycled row just reads the tag back.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchants_item, parent, false);
            holder.fullName = (TextView) convertView.findViewById(R.id.merchants_full_name);
            holder.businessName = (TextView) convertView.findViewById(R.id.merchants_business_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.merchants_avatar);
            holder.verifiedMark = (ImageView) convertView.findViewById(R.id.icon_zaka_mark);
            holder.fullName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.businessName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            holder.address = (TextView) convertView.findViewById(R.id.merchants_address);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Merchant rows show an HTML-rendered name, the verified mark and a remote thumbnail.
        // NonMerchant rows show plain text, hide the mark and use the placeholder image. An entry
        // of neither type keeps whatever the recycled view last showed for name, mark and avatar.
        if (fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).get(childPosition) instanceof Merchant) {
            Merchant merchant = (Merchant) fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).get(childPosition);
            holder.fullName.setText(Html.fromHtml(merchant.getFullName()));
            holder.verifiedMark.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // Names are joined with a separator, and a trailing separator is trimmed after the
            // loop. For IDs A, B, C where C has no name, the builder holds 'A, B, ' and becomes
            // 'A, B'; if all three have names it is 'A, B, C'. IDs without a name are skipped.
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
            // RGB_565 stores two bytes per pixel instead of four, halving the memory of each
            // decoded thumbnail; the placeholder shows until the load finishes.
            Picasso.with(fragment.getActivity())
                    .load(ImageUrls.getThumbUrl(merchant.getImageID()))
                    .placeholder(R.drawable.placeavatar_home)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);

        } else if (fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).get(childPosition) instanceof NonMerchant) {
            NonMerchant nonMerchant = (NonMerchant) fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).get(childPosition);
            holder.fullName.setText(nonMerchant.getFullName());
            holder.verifiedMark.setVisibility(View.GONE);
            StringBuilder builder = new StringBuilder();
            if (nonMerchant.getCategoryIDs() != null) {
                for (int i = 0; i < nonMerchant.getCategoryIDs().length; i++) {
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(nonMerchant.getCategoryIDs()[i]))) {
                        builder.append(AppDatabase.DB.getCategoryName(nonMerchant.getCategoryIDs()[i]));
                        if (i < nonMerchant.getCategoryIDs().length - 1) {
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

            // The recycled view may still have a pending Picasso load from a Merchant row;
            // cancelling it stops that image from replacing the placeholder later.
            Picasso.with(fragment.getActivity()).cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.placeavatar_home));
        }
        if (!TextUtils.isEmpty(fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).get(childPosition).fullFormattedAddress())) {
            holder.address.setText(fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).get(childPosition).fullFormattedAddress());
            holder.address.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the address line's space, so rows keep the same
            // height.
            holder.address.setVisibility(View.INVISIBLE);
        }

        // Odd positions within each group get the shaded background and even ones white. For
        // example, child 3 gives 3 % 2 = 1 and is shaded. The stripe restarts in every group.
        if (childPosition % 2 > 0) {
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.place_profile_share_bg));
        } else {
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.white));
        }
        // A new listener is attached on each bind so the click uses the row's current group and
        // child positions.
        convertView.setOnClickListener(new MerchantClickListener2(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A letter with no list or an empty list counts as zero children.
        return fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)) != null && !fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).isEmpty() ?
                fragment.merchantsByLetter.get(fragment.sectionLetters.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null when there are no section letters; getGroupCount then reports zero, so no
        // group is asked for.
        return fragment.sectionLetters != null && !fragment.sectionLetters.isEmpty() ?
                fragment.sectionLetters.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return fragment.sectionLetters != null && !fragment.sectionLetters.isEmpty() ?
                fragment.sectionLetters.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        GroupHeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.merchants_item_header, parent, false);
            holder = new GroupHeaderHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.merchants_item_header);
            holder.title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }
        // After the title is set, the header draw expands its group, so groups cannot stay
        // collapsed; the cast assumes the parent is an ExpandableListView.
        holder.title.setText(headerTitle);
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are selectable, and each row's own click listener handles the tap.
        return true;
    }
}
