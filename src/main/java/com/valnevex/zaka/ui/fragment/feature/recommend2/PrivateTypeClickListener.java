/*
 * Click handler that moves the fragment to the private tab through switchViewType.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.view.View;

class PrivateTypeClickListener implements View.OnClickListener {

    final ProfilePhotosFragment fragment;

    PrivateTypeClickListener(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchViewType(RecommendType.TYPE_PRIVATE);
    }
}
