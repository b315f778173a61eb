/*
 * Click handler that asks the fragment to show its view-type container again whenever the view is
 * tapped.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final ProfilePhotosFragment fragment;

    ReloadClickListener(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showViewTypeContainer();
    }
}
