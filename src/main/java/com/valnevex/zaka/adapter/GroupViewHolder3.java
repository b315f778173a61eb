/*
 * Holds the title view of one merchant group header row in MerchantsExpandableAdapter.
 */
package com.valnevex.zaka.adapter;

import android.widget.TextView;

class GroupViewHolder3 {
    final MerchantsExpandableAdapter adapter;
    TextView title;

    GroupViewHolder3(MerchantsExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
