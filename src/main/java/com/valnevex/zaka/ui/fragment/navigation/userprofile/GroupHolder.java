/*
 * Holds the header TextView of a recycled group row, stored as the view's tag.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.TextView;

class GroupHolder
{
    final MerchantsAdapter adapter;
    TextView headerText;

    GroupHolder(MerchantsAdapter merchantsadapter)
    {
        super();
        adapter = merchantsadapter;
    }
}
