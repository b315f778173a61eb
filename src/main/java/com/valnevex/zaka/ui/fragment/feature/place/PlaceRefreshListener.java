package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

/**
 * a listener, which is addressed by refresh confirmation of the user
 */

class PlaceRefreshListener implements ConfirmCallback {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceRefreshListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }

    @Override
    public void onConfirm() {
        // Called only on the user's confirmation. The reload itself is done by the fragment.
        fragment.refreshPlace();
    }
}
