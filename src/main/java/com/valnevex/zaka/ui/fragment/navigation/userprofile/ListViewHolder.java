/*
 * Caches the views of one search-result row, including its container layout, so recycled rows skip
 * view lookups.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListViewHolder {
    TextView fullName;
    TextView businessName;
    ImageView avatar;
    ImageView verifiedMark;
    LinearLayout container;
    TextView address;
}
