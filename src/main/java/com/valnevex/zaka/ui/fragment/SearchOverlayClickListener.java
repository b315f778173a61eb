/*
 * A tap on the search overlay collapses the search box, but only while searchActive is set and the
 * box exists.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class SearchOverlayClickListener implements View.OnClickListener {
    final FriendsPickerFragment fragment;

    SearchOverlayClickListener(FriendsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.searchActive && this.fragment.searchBox != null) {
            this.fragment.searchBox.collapse();
        }
    }
}
