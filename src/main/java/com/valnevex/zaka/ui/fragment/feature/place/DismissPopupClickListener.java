/*
 * Click handler that closes the owning fragment's twitterShareDialog, which must be non-null
 * whenever this listener can fire.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    DismissPopupClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.twitterShareDialog.dismiss();
    }
}
