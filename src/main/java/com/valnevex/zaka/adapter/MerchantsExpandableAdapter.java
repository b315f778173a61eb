/*
 * Fills an ExpandableListView with merchants grouped under header names. The group name list sets
 * the order of groups. The map gives each name's BaseMerchant list, and child positions index into
 * that list. getChildView fills rows differently for Merchant and NonMerchant, joining category
 * names from AppDatabase and alternating row backgrounds. getGroupView expands each group it
 * binds.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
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

import java.util.HashMap;
import java.util.List;

public class MerchantsExpandableAdapter extends BaseExpandableListAdapter {
    private boolean compact;
    private List<String> groupNames;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Keys must match the strings in groupNames. A name with no entry or an empty list counts as
     * having zero children.
     */
    private HashMap<String, List<BaseMerchant>> merchantsByGroup;

    public MerchantsExpandableAdapter(Activity activity, List<String> groupNames,
                                      HashMap<String, List<BaseMerchant>> merchantsByGroup,
                                      boolean compact) {
        this.activity = activity;
        this.merchantsByGroup = merchantsByGroup;
        this.groupNames = groupNames;
        this.inflater = LayoutInflater.from(activity);
        this.compact = compact;
    }

    @Override
    public Object getChild(int paramInt1, int paramInt2) {
        // Looks up the group's name, then its list. A name with no map entry would throw
        // NullPointerException here, so getChildrenCount reports zero children for it.
        return merchantsByGroup.get(this.groupNames.get(paramInt1)).get(paramInt2);
    }

    @Override
    public long getChildId(int paramInt1, int paramInt2) {
        // The id is the index within the group, so ids repeat across groups. hasStableIds returns
        // false to match.
        return paramInt2;
    }

    @Override
    public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        final MerchantViewHolder holder;
        // Views are looked up and typefaces set only when a row is first inflated. Recycled rows
        // reuse the tagged holder.
        if (paramView == null) {
            holder = new MerchantViewHolder();
            paramView = this.inflater.inflate(R.layout.merchants_item, paramViewGroup, false);
            holder.fullName = (TextView) paramView.findViewById(R.id.merchants_full_name);
            holder.businessName = (TextView) paramView.findViewById(R.id.merchants_business_name);
            holder.avatar = (ImageView) paramView.findViewById(R.id.merchants_avatar);
            holder.zakaMark = (ImageView) paramView.findViewById(R.id.icon_zaka_mark);
            holder.fullName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.businessName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            holder.container = (LinearLayout) paramView.findViewById(R.id.container_framlayout);
            holder.address = (TextView) paramView.findViewById(R.id.merchants_address);
            paramView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) paramView.getTag();
        }
        final BaseMerchant merchant = merchantsByGroup.get(groupNames.get(paramInt1)).get(paramInt2);
        // Merchant rows get an HTML-decoded name, the visible mark and a remote thumbnail.
        // NonMerchant rows get a plain name, a hidden mark and a local drawable. A BaseMerchant of
        // neither subtype keeps the name, categories, mark and avatar of the recycled row, and
        // only its address and background change.
        if (merchant instanceof Merchant) {
            Merchant zakaMerchant = (Merchant)merchantsByGroup.get(groupNames.get(paramInt1)).get(paramInt2);
            holder.fullName.setText(Html.fromHtml(zakaMerchant.getFullName()));
            holder.zakaMark.setVisibility(View.VISIBLE);

            // Joins category names from the local database and skips IDs whose name is empty. A
            // separator follows each named category unless its ID is last. For IDs [3, 7, 9] with
            // no name for 9 this gives "A, B, ", which the trim below cuts to "A, B". With no name
            // for 7 it gives "A, C".
            StringBuilder categoryName = new StringBuilder();
            if (zakaMerchant.getCategoryIDs() != null) {
                for (int i=0;i < zakaMerchant.getCategoryIDs().length;i++) {
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(zakaMerchant.getCategoryIDs()[i]))) {
                        categoryName.append(AppDatabase.DB.getCategoryName(zakaMerchant.getCategoryIDs()[i]));
                        if (i < zakaMerchant.getCategoryIDs().length - 1) {
                            categoryName.append(", ");
                        }
                    }
                }
            }

            // Drop a trailing separator left when the last categories have no name
            if (categoryName.toString().endsWith(", "))
                holder.businessName.setText(categoryName.toString().substring(0, categoryName.toString().length()-2));
            else
                holder.businessName.setText(categoryName.toString());

            Picasso.with(activity).load(ImageUrls.getThumbUrl(zakaMerchant.getImageID())).placeholder(R.drawable.placeavatar_post).config(Bitmap.Config.RGB_565).into(holder.avatar);
        } else if (merchant instanceof NonMerchant) {
            NonMerchant nonZakaMerchant = (NonMerchant)merchantsByGroup.get(groupNames.get(paramInt1)).get(paramInt2);
            holder.fullName.setText(nonZakaMerchant.getFullName());
            holder.zakaMark.setVisibility(View.GONE);

            // Same category join as the Merchant branch. A separator only follows a name, so at
            // most one trailing ", " can remain.
            StringBuilder categoryName = new StringBuilder();
            if (nonZakaMerchant.getCategoryIDs() != null) {
                for (int i=0;i < nonZakaMerchant.getCategoryIDs().length;i++) {
                    if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(nonZakaMerchant.getCategoryIDs()[i]))) {
                        categoryName.append(AppDatabase.DB.getCategoryName(nonZakaMerchant.getCategoryIDs()[i]));
                        if (i < nonZakaMerchant.getCategoryIDs().length - 1) {
                            categoryName.append(", ");
                        }
                    }
                }
            }

            // Removes the single trailing separator. A list of IDs where only the first has a
            // name, such as "A, ", becomes "A".
            if (categoryName.toString().endsWith(", "))
                holder.businessName.setText(categoryName.toString().substring(0, categoryName.toString().length()-2));
            else
                holder.businessName.setText(categoryName.toString());

            // Cancels any Picasso load still pending for this recycled avatar view. Otherwise a
            // thumbnail requested for an earlier Merchant row could replace the local drawable
            // after it is set.
            Picasso.with(activity).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.placeavatar_home);
        }

        // A blank or null address makes the view INVISIBLE rather than GONE, so the row keeps its
        // space and layout.
        String address = merchant.fullFormattedAddress();
        if (!TextUtils.isEmpty(address)) {
            holder.address.setText(merchant.fullFormattedAddress());
            holder.address.setVisibility(View.VISIBLE);
        } else {
            holder.address.setVisibility(View.INVISIBLE);
        }

        // Alternate row backgrounds
        if (paramInt2 % 2 > 0)
            paramView.setBackgroundColor(activity.getResources().getColor(R.color.place_profile_share_bg));
        else
            paramView.setBackgroundColor(activity.getResources().getColor(R.color.white));

        // The shading depends on the child index, so each group starts again at white: children 0
        // and 2 are white, 1 and 3 are shaded.
        return paramView;
    }

    @Override
    public int getChildrenCount(int paramInt) {
        // A missing or empty list gives 0, so the view never asks getChild or getChildView for
        // that group.
        if ((this.merchantsByGroup.get(groupNames.get(paramInt)) != null) && (!this.merchantsByGroup.get(groupNames.get(paramInt)).isEmpty()))
            return this.merchantsByGroup.get(groupNames.get(paramInt)).size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int paramInt) {
        // A null or empty name list gives a null group, and getGroupView then shows null as the
        // title.
        if ((this.groupNames != null) && (!this.groupNames.isEmpty()))
            return this.groupNames.get(paramInt);
        else
            return null;
    }

    @Override
    public int getGroupCount() {
        if ((this.groupNames != null) && (!this.groupNames.isEmpty()))
            return this.groupNames.size();
        else
            return 0;
    }

    @Override
    public long getGroupId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getGroupView(int paramInt, boolean toggle, View convertView,
                             ViewGroup parent) {
        // Reads the title through getGroup, so it follows the same null handling.
        final String title = (String) getGroup(paramInt);
        GroupViewHolder3 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.merchants_item_header, parent, false);
            holder = new GroupViewHolder3(this);
            holder.title = (TextView) convertView.findViewById(R.id.merchants_item_header);
            holder.title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder3) convertView.getTag();
        }
        holder.title.setText(title);
        // Groups are always shown expanded
        ((ExpandableListView) parent).expandGroup(paramInt);
        // The cast above assumes the adapter is attached to an ExpandableListView. Any other
        // parent throws ClassCastException on the first header.
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which do not stay stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every merchant row can be selected, so child clicks reach the list's listener.
        return true;
    }
}
