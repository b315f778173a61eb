/*
 * Collapses the search controller when the overlay is tapped, but only while the fragment marks
 * the search as active and the controller exists.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

class SearchOverlayClickListener implements View.OnClickListener {

    final FriendPlacesFragment fragment;

    SearchOverlayClickListener(FriendPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.searchActive && fragment.searchView != null) {
            fragment.searchView.collapse();
        }
    }
}
