/*
 * Holds references to the text and image views of one list row and has no behavior of its own.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView nameView;
    TextView businessNameView;
    TextView addressView;
    ImageView avatarView;
    ImageView markView;
}
