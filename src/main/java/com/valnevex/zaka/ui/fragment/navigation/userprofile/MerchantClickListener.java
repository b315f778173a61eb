/*
 * Opens the place profile for a tapped search result after hiding the keyboard. The tapped
 * position is used as an index into the fragment's searchResults, so that list must match the rows
 * shown.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;
import android.widget.AdapterView;

import com.valnevex.zaka.model.BaseMerchant;

class MerchantClickListener implements AdapterView.OnItemClickListener {

    final FriendPlacesFragment fragment;

    MerchantClickListener(FriendPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        fragment.hideKeyboard();
        BaseMerchant merchant = fragment.searchResults.get(position);
        fragment.openPlace(merchant);
    }
}
