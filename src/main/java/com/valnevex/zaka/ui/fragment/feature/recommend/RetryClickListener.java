/*
 * Click listener that opens the owning RecommendationFragment's recipient picker on any click.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
    final RecommendationFragment fragment;

    RetryClickListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.showRecipientPicker();
    }
}
