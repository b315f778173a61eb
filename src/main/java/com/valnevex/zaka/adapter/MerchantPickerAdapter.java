/*
 * Feeds an ExpandableListView of merchants grouped under string headers, with a checkbox on each
 * row showing whether that merchant is in the selection list. Each title in groups keys its
 * children in childrenMap. getGroupView expands every group as it is drawn, so children stay
 * visible. Taps on child rows go through MerchantClickListener, which edits the shared merchants
 * list and calls notifyDataSetChanged, after which getChildView rereads the selection. Merchant
 * and NonMerchant rows differ in the brand mark, in how the name is parsed and in where the avatar
 * comes from.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.sync.TypefaceCache;

import java.util.HashMap;
import java.util.List;

public class MerchantPickerAdapter extends BaseExpandableListAdapter {

  private List<String> groups;
  /**
   * Keyed by group title. A missing or empty entry counts as zero children, but getChild and
   * getChildView expect the entry to exist.
   */
  private HashMap<String, List<BaseMerchant>> childrenMap;

  private LayoutInflater inflater;
  private Activity activity;
  /**
   * Selection list, package-visible so MerchantClickListener can change it in place. It stays null
   * until setMerchants is called, and isSelected treats null as nothing selected.
   */
  List<BaseMerchant> merchants;

  /**
   * When true, MerchantClickListener clears the selection before adding, so a newly selected
   * merchant becomes the only one selected.
   */
  boolean singleSelect;
  private PickerStyle style = PickerStyle.SQUARE;

  public MerchantPickerAdapter(Activity activity, List<String> groups, HashMap<String, List<BaseMerchant>> children, boolean singleSelect) {
    this.activity = activity;
    this.childrenMap = children;
    this.groups = groups;
    this.inflater = LayoutInflater.from(activity);
    style = PickerStyle.SQUARE;
    this.singleSelect = singleSelect;
  }

  private boolean isSelected(BaseMerchant merchant) {
    if (merchants == null) {
      return false;
    } else {
      return merchants.contains(merchant);
    }
  }

  /**
   * Only rows inflated after this call use the new layout, because recycled rows keep the layout
   * they were inflated with.
   */
  public void setStyle(PickerStyle style) {
    this.style = style;
  }

  /**
   * Keeps the caller's list itself, so taps in the picker add to and remove from that same list.
   */
  public void setMerchants(List<BaseMerchant> merchants) {
    this.merchants = merchants;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return childrenMap.get(groups.get(groupPosition)).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Yields 0 when the group's entry is missing or empty, otherwise the entry's size.
    return childrenMap.get(groups.get(groupPosition)) == null ? 0 : childrenMap.get(groups.get(groupPosition)).isEmpty() ? 0 : childrenMap.get(groups.get(groupPosition)).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    // Returns null for a null or empty group list. An out-of-range position still throws from
    // List.get.
    return groups == null ? null : groups.isEmpty() ? null : groups.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groups == null ? 0 : groups.isEmpty() ? 0 : groups.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public boolean hasStableIds() {
    // Ids are plain positions that shift when the data changes, so the list is told not to rely on
    // them.
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    String item = (String) getGroup(groupPosition);
    GroupViewHolder2 holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.merchants_item_header, parent, false);
      holder = new GroupViewHolder2(this);
      holder.titleView = (TextView) convertView.findViewById(R.id.merchants_item_header);
      holder.titleView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder2) convertView.getTag();
    }
    holder.titleView.setText(item);
    // The parent is cast to ExpandableListView. Expanding on every bind keeps each group open, so
    // headers never show a collapsed state.
    ExpandableListView eView = (ExpandableListView) parent;
    eView.expandGroup(groupPosition);
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    ChildViewHolder holder;
    if (convertView == null) {
      holder = new ChildViewHolder();
      // The layout is picked from style only when a row is first inflated.
      convertView = this.inflater.inflate((style == PickerStyle.SQUARE ? R.layout.merchants_picker_item : R.layout.place_picker_round), parent, false);

      holder.fullNameView = (TextView) convertView.findViewById(R.id.merchants_full_name);
      holder.businessNameView = (TextView) convertView.findViewById(R.id.merchants_business_name);
      holder.avatarView = (ImageView) convertView.findViewById(R.id.merchants_avatar);
      holder.brandMarkView = (ImageView) convertView.findViewById(R.id.icon_zaka_mark);
      holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);

      holder.fullNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
      holder.businessNameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

      convertView.setTag(holder);

    } else {
      holder = (ChildViewHolder) convertView.getTag();
    }
    BaseMerchant merchant = childrenMap.get(groups.get(groupPosition)).get(childPosition);

    // Membership is reapplied on every bind, because a recycled row still carries the previous
    // row's checked state.
    if (isSelected(merchant)) {
      holder.checkBox.setChecked(true);
    } else {
      holder.checkBox.setChecked(false);
    }
    // Odd child positions get the share background and even ones white. Positions restart in each
    // group, so the stripes restart with each group too.
    if (childPosition % 2 > 0) {
      convertView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.place_profile_share_bg));
    } else {
      convertView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.white));
    }

    // Merchant names are parsed as HTML, while NonMerchant names below are set as plain text.
    if (merchant instanceof Merchant) {
      final Merchant merchantItem = (Merchant) childrenMap.get(groups.get(groupPosition)).get(childPosition);
      holder.fullNameView.setText(Html.fromHtml(merchantItem.getFullName()));
      holder.brandMarkView.setVisibility(View.VISIBLE);
      StringBuilder categoryBuilder = new StringBuilder();
      if (merchantItem.getCategoryIDs() != null) {
        // Each non-empty category name is followed by ", " unless it belongs to the last id. If
        // the last id has no name, the text ends in ", " and the check below trims it. Example:
        // ids 4, 9 and 2 named "Food", "Cafe" and "" build "Food, Cafe, ", which is shown as
        // "Food, Cafe".
        for (int k = 0; k < merchantItem.getCategoryIDs().length; k++) {
          if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(merchantItem.getCategoryIDs()[k]))) {
            categoryBuilder.append(AppDatabase.DB.getCategoryName(merchantItem.getCategoryIDs()[k]));
            if (k < merchantItem.getCategoryIDs().length - 1) {
              categoryBuilder.append(", ");
            }
          }
        }
      }
      if (categoryBuilder.toString().endsWith(", ")) {
        holder.businessNameView.setText(categoryBuilder.toString().substring(0, categoryBuilder.toString().length() - 2));
      } else {
        holder.businessNameView.setText(categoryBuilder.toString());
      }
      // RGB_565 uses two bytes per pixel instead of ARGB_8888's four and has no transparency. The
      // placeholder shows until the thumbnail loads.
      Picasso.with(activity).load(ImageUrls.getThumbUrl(merchantItem.getImageID())).config(Bitmap.Config.RGB_565).placeholder(R.drawable.placeavatar_post).into(holder.avatarView);
    } else if (merchant instanceof NonMerchant) {
      final NonMerchant merchantItem = (NonMerchant) childrenMap.get(groups.get(groupPosition)).get(childPosition);
      holder.fullNameView.setText(merchantItem.getFullName());
      holder.brandMarkView.setVisibility(View.GONE);
      StringBuilder categoryBuilder = new StringBuilder();
      if (merchantItem.getCategoryIDs() != null) {
        for (int k = 0; k < merchantItem.getCategoryIDs().length; k++) {
          if (!TextUtils.isEmpty(AppDatabase.DB.getCategoryName(merchantItem.getCategoryIDs()[k]))) {
            categoryBuilder.append(AppDatabase.DB.getCategoryName(merchantItem.getCategoryIDs()[k]));
            if (k < merchantItem.getCategoryIDs().length - 1) {
              categoryBuilder.append(", ");
            }
          }
        }
      }
      if (categoryBuilder.toString().endsWith(", ")) {
        holder.businessNameView.setText(categoryBuilder.toString().substring(0, categoryBuilder.toString().length() - 2));
      } else {
        holder.businessNameView.setText(categoryBuilder.toString());
      }
      // Cancelling any load still pending for this recycled ImageView stops a previous Merchant's
      // thumbnail from replacing the local avatar when it arrives.
      Picasso.with(activity).cancelRequest(holder.avatarView);
      holder.avatarView.setImageResource(R.drawable.placeavatar_home);
    }

    if (childPosition % 2 > 0) {
      convertView.setBackgroundColor(activity.getResources().getColor(R.color.place_profile_share_bg));
    } else {
      convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

    // A new listener is set on each bind so that it carries the current group and child positions.
    convertView.setOnClickListener(new MerchantClickListener(this, groupPosition, childPosition));

    return convertView;
  }
}
