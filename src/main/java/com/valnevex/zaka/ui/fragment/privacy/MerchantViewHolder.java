/*
 * Cached row views for the merchant list, stored in each row's tag.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MerchantViewHolder {
    TextView name;
    TextView businessName;
    CheckBox checkBox;
    ImageView avatar;
}
