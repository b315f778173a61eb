/*
 * Forwards a tap on its view to the fragment's openLikes, keeping no state and doing nothing else.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {

    final PhotoRecommendFragment fragment;

    SecondActionClickListener(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openLikes();
    }

}
