/*
 * Holds the title view of a merchant-picker group header, reused through the header view's tag.
 */
package com.valnevex.zaka.adapter;

import android.widget.TextView;

class GroupViewHolder2 {
  final MerchantPickerAdapter adapter;

  GroupViewHolder2(MerchantPickerAdapter instance) {
    this.adapter = instance;
  }

  TextView titleView;
}
