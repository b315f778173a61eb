/*
 * Click listener that calls showNavigation on the owning RecommendationFragment for any click, the
 * same call SearchClickListener2 makes when no photo is set.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class ShowSearchClickListener implements android.view.View.OnClickListener {
    final RecommendationFragment fragment;

    ShowSearchClickListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View view) {
        fragment.showNavigation();
    }
}
