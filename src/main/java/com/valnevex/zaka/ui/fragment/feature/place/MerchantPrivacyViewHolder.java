/*
 * Caches one privacy row's avatar, text views and checkbox so that recycled rows are rebound
 * without lookups.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MerchantPrivacyViewHolder {

    ImageView avatarImage;

    TextView nameText;

    TextView businessNameText;

    CheckBox checkBox;
}
