/*
 * Keeps one friend row's name, location, avatar and check box views, so a recycled row skips the
 * findViewById calls.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FriendChildViewHolder {
    TextView name;
    TextView location;
    ImageView avatar;
    AppCompatCheckBox checkBox;
}
