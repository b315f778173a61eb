/*
 * Feeds RefereePickerFragment's ExpandableListView from the sections list and the friendsByKey
 * map. Group count, group views and group ids come from sections; each group's children are the
 * list stored in the map under that section's id. Rows are built by the static bindFriendRow,
 * which FriendSearchAdapter also uses. It reads picker.selectedFriends for the checkbox and sends
 * row taps to picker.toggleFriend. The constructor keeps references to the picker's own list and
 * map, so changes to them show once the list is refreshed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.TypefaceCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RefereePickerFragment's list: one group per FriendSection, its friends from the map under the
 * section id. Parent sections head the app friends and the phone contacts blocks and have no rows.
 * A row's checkbox shows whether the friend is selected; tapping the row toggles it.
 */
class FriendsListAdapter extends BaseExpandableListAdapter {
    /**
     * Source of the selection state read while binding rows, and the target of row taps.
     */
    final RefereePickerFragment picker;
    private final Activity activity;
    private final ArrayList<FriendSection> sections;
    /**
     * Keyed by FriendSection.id; a section with no entry here gets zero children.
     */
    private final HashMap<Long, List<Friend>> friendsByKey;

    FriendsListAdapter(RefereePickerFragment picker, Activity activity, ArrayList<FriendSection> sections, HashMap<Long, List<Friend>> friendsByKey) {
        this.picker = picker;
        this.activity = activity;
        this.sections = sections;
        this.friendsByKey = friendsByKey;
    }

    /**
     * Cached in the row's tag so that a recycled row skips findViewById and the typeface setup.
     */
    static class RowHolder {
        TextView name;
        TextView detail;
        ImageView avatar;
        AppCompatCheckBox checkBox;
    }

    /**
     * Builds or reuses a friend row and fills it. Shared with FriendSearchAdapter.
     */
    static View bindFriendRow(final RefereePickerFragment picker, Activity activity, final Friend friend, View rowView, ViewGroup parent) {
        RowHolder holder;
        // A null rowView means nothing can be recycled, so the row is inflated and its fonts are
        // set once; a reused row gets its holder back from the tag.
        if (rowView == null) {
            // attachToRoot is false because the list attaches the row itself.
            rowView = LayoutInflater.from(activity).inflate(R.layout.friend_picker_round, parent, false);
            holder = new RowHolder();
            holder.name = (TextView) rowView.findViewById(R.id.merchants_full_name);
            holder.detail = (TextView) rowView.findViewById(R.id.merchants_business_name);
            holder.avatar = (ImageView) rowView.findViewById(R.id.merchants_avatar);
            holder.checkBox = (AppCompatCheckBox) rowView.findViewById(R.id.checkbox);
            holder.name.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.detail.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            rowView.setTag(holder);
        } else {
            holder = (RowHolder) rowView.getTag();
        }

        holder.name.setText(friend.getFullName());
        // Phone contacts (no user id) show their number, app friends their location.
        String detail = friend.getUserID() > 0 ? friend.getLocation() : friend.getPhone();
        holder.detail.setText(detail);
        // An empty detail is hidden rather than left as a blank line.
        holder.detail.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        if (friend.getImageID() > 0) {
            Picasso.with(activity).load(ImageUrls.getThumbUrl(friend.getImageID())).placeholder(R.drawable.useravatar_home).config(Bitmap.Config.RGB_565).into(holder.avatar);
        } else {
            // A recycled row may still have a thumbnail load pending for an earlier friend, so it
            // is cancelled before the placeholder is set.
            Picasso.with(activity).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.useravatar_home);
        }
        // selectedFriends can be null before anything has been picked; contains relies on Friend's
        // equality.
        holder.checkBox.setChecked(picker.selectedFriends != null && picker.selectedFriends.contains(friend));

        // The listener is replaced on every bind so that a recycled row toggles the friend it now
        // shows.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.toggleFriend(friend);
            }
        });
        return rowView;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Friend> friends = friendsByKey.get(sections.get(groupPosition).id);
        // A section without a map entry, such as a parent header, counts as empty instead of
        // failing.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only called for child positions below getChildrenCount, so the section has a list here.
        return friendsByKey.get(sections.get(groupPosition).id).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Section ids come from a shared counter, so no two groups share an id.
        return sections.get(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the position is used; with hasStableIds false the list does not match rows by id
        // across changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The header's font is set only when it is inflated; a reused header keeps it.
            convertView = LayoutInflater.from(activity).inflate(R.layout.merchants_item_header, parent, false);
            ((TextView) convertView.findViewById(R.id.merchants_item_header)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
        }
        FriendSection section = sections.get(groupPosition);
        TextView title = (TextView) convertView.findViewById(R.id.merchants_item_header);
        // The two parent kinds take fixed string resources, and letter sections show their own
        // title.
        if (section.type == SectionType.IHL_PARENT) {
            title.setText(R.string.referee_section_friends);
        } else if (section.type == SectionType.PHONE_PARENT) {
            title.setText(R.string.referee_section_contacts);
        } else {
            title.setText(section.title);
        }
        // Groups are always open; the index bar jumps between them.
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChild returns Object, so it is cast back to Friend for binding.
        return bindFriendRow(picker, activity, (Friend) getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
