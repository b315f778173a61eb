/*
 * Holds the subviews of one recycled search-result row, so getView looks them up only when the row
 * is inflated.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MerchantViewHolder {
    ImageView avatarView;
    TextView businessNameView;
    AppCompatCheckBox checkBox;
    TextView fullNameView;
    ImageView markView;

    MerchantViewHolder() {
    }
}
