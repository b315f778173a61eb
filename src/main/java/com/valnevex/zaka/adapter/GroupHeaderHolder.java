/*
 * Caches the header title view of a friend search group, stored as the header view's tag.
 */
package com.valnevex.zaka.adapter;

import android.widget.TextView;

class GroupHeaderHolder {
    final FriendSearchAdapter adapter;
    TextView titleView;

    GroupHeaderHolder(FriendSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
