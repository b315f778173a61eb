/*
 * Opens the recipient picker for clicks on the recipient row, through the fragment's
 * showRecipients, which passes the friends and sharing state.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

class ShowRecipientsListener implements View.OnClickListener {
    final RecommendationFragment fragment;

    ShowRecipientsListener(RecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showRecipients();
    }
}
