/*
 * Holds the child views of one merchants_item row. MerchantListAdapter fills them once at
 * inflation and keeps them in the row's tag.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MerchantViewHolder {
    LinearLayout container;
    TextView fullNameText;
    TextView businessNameText;
    ImageView avatarImage;
    ImageView zakaMarkIcon;
    TextView addressText;
}
