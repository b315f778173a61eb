/*
 * Holds references to an item row's views, including the root row view and an
 * AutoHighlightImageView, so recycled rows can be rebound without repeated lookups.
 */
package com.valnevex.zaka.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.view.AutoHighlightImageView;

class ItemViewHolder {
    View row;
    TextView title;
    TextView subtitle;
    TextView category;
    TextView footer;
    TextView distance;
    TextView rating;
    TextView price;
    ImageView image;
    ImageView badge;
    AutoHighlightImageView highlightImage;
}
