package com.valnevex.zaka.view.container;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes every change of the search text, trimmed, to the listener, so the list filters as the
 * user types.
 */
class SearchInputWatcher implements TextWatcher {
    final SearchController controller;

    SearchInputWatcher(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (controller.listener != null) {
            controller.listener.onItemSelected(s.toString().trim());
        }
    }
}
