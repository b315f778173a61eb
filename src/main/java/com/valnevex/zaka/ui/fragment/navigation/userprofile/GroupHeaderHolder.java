/*
 * Caches the title view of one letter header in the grouped merchant list, tied to the adapter
 * that created it.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.TextView;

class GroupHeaderHolder
{

    final MerchantGroupAdapter adapter;
    TextView title;

    GroupHeaderHolder(MerchantGroupAdapter merchantgroupadapter)
    {
        super();
        adapter = merchantgroupadapter;
    }
}
