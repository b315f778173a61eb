/*
 * Tapping the search overlay collapses the search bar. This happens only while the fragment is in
 * search mode and its search controller exists.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class SearchOverlayClickListener implements View.OnClickListener {
    final MerchantsPickerFragment fragment;

    SearchOverlayClickListener(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.fragment.searching && this.fragment.searchContainer != null) {
            this.fragment.searchContainer.collapse();
        }
    }
}
