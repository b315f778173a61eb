/*
 * Row click handler for the grouped places list; it keeps the row's group and child positions and
 * opens the place found at those positions.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

import com.valnevex.zaka.model.BaseMerchant;

class ChildClickListener implements android.view.View.OnClickListener {
    final MerchantsAdapter adapter;
    final int childPosition;
    final int groupPosition;

    ChildClickListener(MerchantsAdapter merchantsadapter, int groupPosition, int childPosition) {
        super();
        adapter = merchantsadapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    /**
     * Opens the clicked merchant
     */
    public void onClick(View view) {
        // Reads the item at click time through the fragment's current adapter, not the captured
        // one.
        BaseMerchant baseMerchant = (BaseMerchant) adapter.fragment.adapter.getChild(groupPosition, childPosition);
        adapter.fragment.openMerchant(baseMerchant);
    }
}
