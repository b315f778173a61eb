package com.valnevex.zaka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the three views of one like row; it is stored as the row's tag.
 */
class FeedLikeViewHolder {
    ImageView avatar;
    TextView dateView;
    TextView nameView;
}
