/*
 * Toggles a friend's selection in FriendExpandableListAdapter when its row is tapped. Tapping an
 * unselected friend makes it the only selected one and posts a ResetEvent on the default EventBus.
 * Tapping a selected friend removes just that friend.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.event.ResetEvent;
import com.valnevex.zaka.model.Friend;

class FriendChildClickListener implements View.OnClickListener {

    final FriendExpandableListAdapter adapter;
    final int groupPosition;
    final int childPosition;

    FriendChildClickListener(FriendExpandableListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // The friend is looked up again at click time, using the group and child positions
        // captured when the row was bound.
        Friend current = (Friend) adapter.getChild(groupPosition, childPosition);
        // Single selection: selecting a friend replaces any previous selection
        if (!adapter.selectedFriends.contains(current)) {
            adapter.selectedFriends.clear();
            adapter.selectedFriends.add(current);
            EventBus.getDefault().post(new ResetEvent());
        } else {
            adapter.selectedFriends.remove(current);
        }
        // Redrawing makes getChildView run isSelected again, so every check box reflects the new
        // selection.
        adapter.notifyDataSetChanged();
    }
}
