/*
 * Groups the avatar, name, location, mutual-friends and status views of a single feed row.
 */
package com.valnevex.zaka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FeedItemViewHolder {
    ImageView avatar;
    TextView fullName;
    TextView location;
    TextView mutualFriends;
    ImageView statusIcon;
}
