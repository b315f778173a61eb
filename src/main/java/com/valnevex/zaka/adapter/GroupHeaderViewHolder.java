/*
 * Holds a group header's title view. FriendExpandableListAdapter stores it in the row's tag so
 * recycled headers skip findViewById.
 */
package com.valnevex.zaka.adapter;

import android.widget.TextView;

class GroupHeaderViewHolder {
    final FriendExpandableListAdapter adapter;
    TextView title;

    GroupHeaderViewHolder(FriendExpandableListAdapter adapter) {
        this.adapter = adapter;
    }
}
