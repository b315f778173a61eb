/*
 * Caches the views of one merchant row for MerchantsExpandableAdapter.getChildView.
 */
package com.valnevex.zaka.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MerchantViewHolder {
    TextView address;
    LinearLayout container;
    TextView fullName;
    TextView businessName;
    ImageView avatar;
    ImageView zakaMark;
}
