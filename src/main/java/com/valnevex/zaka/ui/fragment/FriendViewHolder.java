/*
 * Holds one search row's child views, stored in the row's tag so recycled rows skip lookups.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
    TextView fullName;
    TextView phone;
    ImageView avatar;
    AppCompatCheckBox selectedCheckBox;
    ImageView zakaMark;
}
