/*
 * Sets the fragment's add-place button to the red added-heart icon, the counterpart of
 * GreyHeartRunnable's grey one.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class RedHeartRunnable implements Runnable {

    final PhotoRecommendFragment fragment;

    RedHeartRunnable(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addPlaceButton.setImageResource(R.drawable.ic_red_added_heart);
    }
}
