/*
 * Caches a comment row's child views so getView can skip repeated findViewById lookups.
 */
package com.valnevex.zaka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    ImageView avatar;
    TextView name;
    TextView date;
    TextView content;
    ImageView menuButton;
}
