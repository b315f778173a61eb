/*
 * Click handler that only calls hideSearch on the landing fragment; it does not read the clicked
 * view.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class SearchSubmitClickListener implements View.OnClickListener {
    final SuggestionLandingFragment searchFragment;

    SearchSubmitClickListener(SuggestionLandingFragment suggestionLandingFragment) {
        this.searchFragment = suggestionLandingFragment;
    }

    public void onClick(View view) {
        this.searchFragment.hideSearch();
    }
}
