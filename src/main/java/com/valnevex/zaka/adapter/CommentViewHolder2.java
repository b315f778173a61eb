/*
 * Holds the views of one comment row so a recycled row needs no repeated lookups.
 */
package com.valnevex.zaka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder2 {
    ImageView avatar;
    TextView name;
    TextView date;
    TextView content;
    ImageView menuButton;
}
