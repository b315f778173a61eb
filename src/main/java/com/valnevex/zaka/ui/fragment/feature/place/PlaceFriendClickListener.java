package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.view.ItemClickListener;

/**
 * a listener,  which is addressed by clicking on the photo of the friend in the place
 */

class PlaceFriendClickListener implements ItemClickListener {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceFriendClickListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }

    @Override
    public void onItemClick(final View view, int position) {
        // position indexes fragment.friends directly, so the list must still match the items shown
        // when the click arrives.
        fragment.openProfile(fragment.friends.get(position).friendUserID);
    }
}
