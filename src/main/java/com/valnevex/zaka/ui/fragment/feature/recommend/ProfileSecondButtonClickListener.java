/*
 * Forwards a tap on its view to the owning PhotoRecommendFragment2's openLikes, and keeps no state
 * besides that fragment.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class ProfileSecondButtonClickListener implements View.OnClickListener {
    final PhotoRecommendFragment2 fragment;

    @Override
    public void onClick(View v) {
        fragment.openLikes();
    }

    ProfileSecondButtonClickListener(PhotoRecommendFragment2 photoRecommendFragment) {
        fragment = photoRecommendFragment;
    }
}
