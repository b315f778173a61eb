package com.valnevex.zaka.ui.fragment.navigation.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the search text to the fragment, which searches after a short delay.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragmentFactory fragment;

    SearchTextWatcher(SearchFragmentFactory fragment) {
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
        fragment.setSearchQuery(s.toString());
    }
}
