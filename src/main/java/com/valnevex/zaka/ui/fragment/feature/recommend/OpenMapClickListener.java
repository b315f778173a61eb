/*
 * Click listener that, for any clicked view, calls clearPhoto on the owning
 * RecommendationFragment.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class OpenMapClickListener implements android.view.View.OnClickListener {
    final RecommendationFragment fragment;

    OpenMapClickListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View view) {
        fragment.clearPhoto();
    }
}
