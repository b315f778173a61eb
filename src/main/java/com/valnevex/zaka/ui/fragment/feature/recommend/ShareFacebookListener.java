/*
 * Handles clicks on the Facebook share checkbox. Only when the click leaves it checked does it
 * show loading and start the fragment's Facebook connection, with ShareResultListener receiving
 * the outcome.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class ShareFacebookListener implements View.OnClickListener {
    final RecommendationFragment fragment;

    ShareFacebookListener(RecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.shareFacebookBox.isChecked()) {
            fragment.showDefaultLoading();
            fragment.connectFacebook(new ShareResultListener(this));
        }
    }
}
