package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

class SearchOverlayClickListener2 implements android.view.View.OnClickListener {

    final MyPlacesFragment fragment;
    /**
     * Closes the search when the overlay behind it is tapped
     */
    SearchOverlayClickListener2(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;

    }

    public void onClick(View view) {
        /* On search background press */
        if (fragment.searchActive && fragment.searchView != null) {
            fragment.searchView.collapse();
        }
    }

}
