/*
 * Holds the views of one merchants_item row. MerchantListAdapter2 stores it as the row's tag, so a
 * recycled row skips the findViewById lookups.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MerchantItemHolder {
    TextView fullNameView;
    TextView businessNameView;
    ImageView avatarView;
    ImageView zakaMarkView;
    LinearLayout container;
    TextView addressView;
}
