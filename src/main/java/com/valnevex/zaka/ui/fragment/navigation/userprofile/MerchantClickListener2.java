/*
 * Opens the place for a tapped row of the grouped merchant list and logs a click event for it.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.BaseMerchant;

class MerchantClickListener2 implements View.OnClickListener{
    /**
     * Positions are captured when the row is bound, and at click time the item is looked up again
     * through the fragment's groupAdapter.
     */
    final int groupPosition;
    final int childPosition;
    final MerchantGroupAdapter adapter;

    MerchantClickListener2(MerchantGroupAdapter merchantgroupadapter, int i, int j)
    {
        super();
        adapter = merchantgroupadapter;
        groupPosition = i;
        childPosition = j;
    }

    @Override
    public void onClick(View view) {
        BaseMerchant baseMerchant = (BaseMerchant) adapter.fragment.groupAdapter.getChild(groupPosition, childPosition);
        // The click event is logged only for a found merchant, but openPlace is called with the
        // lookup result either way.
        if(baseMerchant!=null) {
            EventService.getInstance().logEvent(
                    adapter.fragment.getString(R.string.custom_tracker_friendprofile_placeprofile),
                    adapter.fragment.getString(R.string.custom_tracker_click),
                    null, null,
                    baseMerchant.getVenderId(),
                    adapter.fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        adapter.fragment.openPlace(baseMerchant);
    }
}
