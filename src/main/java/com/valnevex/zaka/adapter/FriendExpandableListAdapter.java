/*
 * Shows friends in an expandable list grouped under titles. groupTitles fixes the group order, and
 * friendsByGroup maps each title to its list of friends. getChildView inflates or recycles a row
 * through FriendChildViewHolder. It ticks the row's check box when the friend is in
 * selectedFriends and attaches a FriendChildClickListener that edits that same list in place.
 * getGroupView expands every group as it is drawn.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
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
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.TypefaceCache;

import java.util.HashMap;
import java.util.List;

public class FriendExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<String> groupTitles;
    private HashMap<String, List<Friend>> friendsByGroup;
    private LayoutInflater inflater;
    /**
     * Package-private so FriendChildClickListener can change it directly. isSelected treats null
     * as nothing selected.
     */
    List<Friend> selectedFriends;

    public FriendExpandableListAdapter(Activity activity, List<String> groupTitles, HashMap<String, List<Friend>> friendsByGroup) {
        this.activity = activity;
        this.friendsByGroup = friendsByGroup;
        this.groupTitles = groupTitles;
        this.inflater = LayoutInflater.from(activity);
    }

    private boolean isSelected(Friend friend) {
        return selectedFriends != null && selectedFriends.contains(friend);
    }

    /**
     * Keeps the caller's list object itself, so selections made by clicks show up in the caller's
     * list.
     */
    public void setSelectedFriends(List<Friend> selectedFriends) {
        this.selectedFriends = selectedFriends;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Turns the group index into its title, then the title into its friend list, then indexes
        // that list.
        return friendsByGroup.get(groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child index within its group, which matches hasStableIds returning
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View rowView, ViewGroup viewGroup) {
        FriendChildViewHolder childViewHolder;
        // A null rowView means there is no recycled row to reuse. Otherwise the holder stored in
        // the row's tag is reused.
        if (rowView == null) {
            childViewHolder = new FriendChildViewHolder();
            rowView = inflater.inflate(R.layout.friend_picker_round, viewGroup, false);
            childViewHolder.name = (TextView) rowView.findViewById(R.id.merchants_full_name);
            childViewHolder.location = (TextView) rowView.findViewById(R.id.merchants_business_name);
            childViewHolder.avatar = (ImageView) rowView.findViewById(R.id.merchants_avatar);
            childViewHolder.checkBox = (AppCompatCheckBox) rowView.findViewById(R.id.checkbox);

            // Apply typeface
            childViewHolder.name.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            childViewHolder.location.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

            rowView.setTag(childViewHolder);
        } else {
            childViewHolder = (FriendChildViewHolder) rowView.getTag();
        }

        Friend friend = friendsByGroup.get(groupTitles.get(groupPosition)).get(childPosition);
        // Display selection state
        if (isSelected(friend)) {
            childViewHolder.checkBox.setChecked(true);
        } else {
            childViewHolder.checkBox.setChecked(false);
        }
        // Display background
        if (childPosition % 2 > 0) {
            rowView.setBackgroundColor(ContextCompat.getColor(activity, R.color.place_profile_share_bg));
        } else {
            rowView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }

        childViewHolder.name.setText(Html.fromHtml(friend.getFullName()));
        // An empty location hides the view. A non-empty one shows it again, since a recycled row
        // may have been hidden.
        if (!friend.getLocation().isEmpty()) {
            childViewHolder.location.setText(friend.getLocation());
            childViewHolder.location.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.location.setVisibility(View.GONE);
        }

        // RGB_565 uses 2 bytes per pixel instead of 4, which halves avatar memory. The placeholder
        // shows until the thumbnail loads.
        Picasso.with(activity).load(ImageUrls.getThumbUrl(friend.getImageID())).placeholder(R.drawable.useravatar_home).config(Bitmap.Config.RGB_565).into(childViewHolder.avatar);

        // A new listener is attached on every bind so that it carries this row's current
        // positions, not those of the row's earlier use.
        rowView.setOnClickListener(new FriendChildClickListener(this, groupPosition, childPosition));

        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A title with no map entry, or an empty list, counts as 0 children.
        return friendsByGroup.get(groupTitles.get(groupPosition)) == null || friendsByGroup.get(groupTitles.get(groupPosition)).isEmpty() ? 0 : friendsByGroup.get(groupTitles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        // Returns null when there are no titles. Otherwise an index out of range throws from
        // List.get.
        return groupTitles == null || groupTitles.isEmpty() ? null : groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return groupTitles == null || groupTitles.isEmpty() ? 0 : groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View rowView, ViewGroup parent) {
        GroupHeaderViewHolder headerViewHolder;
        String groupTitle = (String) getGroup(groupPosition);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.merchants_item_header, parent, false);
            headerViewHolder = new GroupHeaderViewHolder(this);
            headerViewHolder.title = (TextView) rowView.findViewById(R.id.merchants_item_header);
            headerViewHolder.title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            rowView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (GroupHeaderViewHolder) rowView.getTag();
        }
        headerViewHolder.title.setText(groupTitle);
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return rowView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report as selectable. Each child row also carries its own click listener set in
        // getChildView.
        return true;
    }
}
