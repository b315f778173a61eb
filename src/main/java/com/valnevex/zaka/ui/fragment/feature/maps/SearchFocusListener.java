/*
 * When the search field gains focus, opens the search UI if showDialogsOnError is set, and
 * otherwise runs a search with an empty query; losing focus does nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SuggestionLandingFragment searchFragment;

    SearchFocusListener(SuggestionLandingFragment suggestionLandingFragment) {
        this.searchFragment = suggestionLandingFragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (this.searchFragment.showDialogsOnError) {
                this.searchFragment.showSearch();
            } else {
                this.searchFragment.search("");
            }
        }
    }
}
