/*
 * Click listener that hides the keyboard, then chooses what to show based on whether the fragment
 * has a photo path.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;
import android.view.View;

class SearchClickListener2 implements android.view.View.OnClickListener {
    final RecommendationFragment fragment;

    SearchClickListener2(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        // A null or empty photoPath shows navigation; any other value opens the photo preview.
        if(TextUtils.isEmpty(fragment.photoPath)) {
            fragment.showNavigation();
            return;
        } else {
            fragment.openPhotoPreview();
            return;
        }
    }
}
