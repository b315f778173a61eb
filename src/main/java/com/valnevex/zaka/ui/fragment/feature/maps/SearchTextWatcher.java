package com.valnevex.zaka.ui.fragment.feature.maps;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the keyword field: the clear button shows while there is text, and each change restarts
 * the delayed search with the new keyword.
 */
class SearchTextWatcher implements TextWatcher {
    final PlacesMapFragment fragment;

    SearchTextWatcher(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.clearSearchButton != null) {
            fragment.clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        fragment.scheduleSearch(s.toString());
    }
}
