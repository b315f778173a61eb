/*
 * Handles clicks on the description field. If the recipient dialog is showing, it dismisses it and
 * records through AppPreferences that the photo description popup was dismissed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.core.AppPreferences;

class DismissDialogListener implements View.OnClickListener {
    final RecommendationFragment fragment;

    DismissDialogListener(RecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.recipientDialog != null && fragment.recipientDialog.isVisible()) {
            fragment.recipientDialog.dismiss();
            AppPreferences.INSTANCE.dismissPhotoDescriptionPopup();
        }
    }
}
