/*
 * Holds the title text and image views of one row.
 */
package com.valnevex.zaka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TitleImageHolder {
    TextView title;
    ImageView image;
}
