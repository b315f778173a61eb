/*
 * Click handler that moves the fragment to the public tab through switchViewType.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.view.View;

class PublicTypeClickListener implements View.OnClickListener {

    final ProfilePhotosFragment fragment;

    PublicTypeClickListener(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchViewType(RecommendType.TYPE_PUBLIC);
    }
}
