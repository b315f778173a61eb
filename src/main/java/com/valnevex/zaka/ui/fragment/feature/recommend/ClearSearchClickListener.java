/*
 * Click listener that, for any clicked view, asks the owning RecommendationFragment to show its
 * place detail.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class ClearSearchClickListener implements android.view.View.OnClickListener {
    final RecommendationFragment fragment;

    ClearSearchClickListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View view) {
        fragment.showPlaceDetail();
    }
}
