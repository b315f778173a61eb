/*
 * Shows the red added-heart drawable on the fragment's place button. SetGreyHeartRunnable sets the
 * grey drawable on the same button.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class SetHeartFilledRunnable implements Runnable {
    final PhotoRecommendFragment2 fragment;

    SetHeartFilledRunnable(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.placeAddButton.setImageResource(R.drawable.ic_red_added_heart);
    }
}
