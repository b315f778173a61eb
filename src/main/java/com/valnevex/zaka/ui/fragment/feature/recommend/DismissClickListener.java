/*
 * On click, dismisses the fragment's newsfeedDialog if it is showing and records the send popup as
 * dismissed in AppPreferences.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.core.AppPreferences;

class DismissClickListener implements android.view.View.OnClickListener {
    final RecommendationFragment fragment;

    DismissClickListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        if(fragment.newsfeedDialog != null && fragment.newsfeedDialog.isVisible()) {
            fragment.newsfeedDialog.dismiss();
            AppPreferences.INSTANCE.dismissSendPopup();
        }
        // Runs whether or not a popup was open, so every click reaches the post action.
        fragment.onPostClicked();
    }
}
