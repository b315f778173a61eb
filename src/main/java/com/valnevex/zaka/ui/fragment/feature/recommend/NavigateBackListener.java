/*
 * Handles clicks on the back icon. It calls the fragment's navigateBack only while isSubmitted is
 * false, so leaving is blocked while a post is in flight.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class NavigateBackListener implements View.OnClickListener {
    final RecommendationFragment fragment;

    NavigateBackListener(RecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isSubmitted) {
            fragment.navigateBack();
        }
    }
}
