/*
 * Adapts the picker's current search results to a list view. It reads picker.searchResults on
 * every call, so after the picker replaces that list, a notifyDataSetChanged is enough to refresh
 * the rows.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valnevex.zaka.model.Friend;

/**
 * Rows for picker.searchResults, drawn like the friends list rows. A null list counts as no rows.
 */
class FriendSearchAdapter extends BaseAdapter {
    final RefereePickerFragment picker;

    FriendSearchAdapter(RefereePickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public int getCount() {
        return picker.searchResults == null ? 0 : picker.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions are bounded by getCount, so this is reached only when the results list exists.
        return picker.searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change from one search to the next.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row building is shared with FriendsListAdapter, so a change there changes both lists.
        return FriendsListAdapter.bindFriendRow(picker, picker.getActivity(), (Friend) getItem(position), convertView, parent);
    }
}
