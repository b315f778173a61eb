/*
 * Click handler for the search result list: it hides the keyboard and opens the tapped place's
 * profile.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;
import android.widget.AdapterView;

import com.valnevex.zaka.model.BaseMerchant;

class MerchantItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyPlacesFragment fragment;
    MerchantItemClickListener(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;

    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        fragment.hideKeyboard();
        // position indexes searchResults directly, so the result list must show that list in the
        // same order.
        BaseMerchant baseMerchant = fragment.searchResults.get(position);
        fragment.openMerchant(baseMerchant);
    }

}
