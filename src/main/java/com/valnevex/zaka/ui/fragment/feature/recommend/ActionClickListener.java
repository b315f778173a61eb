/*
 * Forwards a tap on the view it is attached to straight to the fragment's toggleLike, keeping no
 * state of its own.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final PhotoRecommendFragment fragment;

    ActionClickListener(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleLike();
    }

}
