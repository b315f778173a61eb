/*
 * When the query field gains focus, reveals the location container with a height animation unless
 * it is already visible; losing focus changes nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.HeightAnimation;

class SearchFocusListener implements View.OnFocusChangeListener {
    final PlacesAndGoodiesFragment fragment;

    SearchFocusListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // expand the location container if it isn't already visible
            if (fragment.locationContainer != null && fragment.locationContainer.getVisibility() != View.VISIBLE) {
                // 32dp converted to pixels is the target height; HeightAnimation receives the
                // container, 250, 0 and that height.
                int height = ScreenUtils.dpToPx(fragment.getContext(),32);
                    HeightAnimation animation = new HeightAnimation(fragment.locationContainer, 250, 0, height);
                    fragment.locationContainer.startAnimation(animation);
            }
        }
    }
}
