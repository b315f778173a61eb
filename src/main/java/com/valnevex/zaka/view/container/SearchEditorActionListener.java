/*
 * Handles the keyboard's search action on the search field: it sends the trimmed query to the
 * controller's listener through onItemSelected, hides the keyboard and consumes the event.
 */
package com.valnevex.zaka.view.container;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchController controller;

    SearchEditorActionListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH is handled; for any other action, returning false lets the field
        // apply its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (controller.listener != null) {
                // Leading and trailing spaces are removed, so "  cafe " is sent as "cafe", and a
                // blank field is sent as an empty string.
                controller.listener.onItemSelected(controller.searchInput.getText().toString().trim());
            }
            InputMethodManager imm = (InputMethodManager) controller.tapHandler.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(controller.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            handled = true;
        }
        return handled;
    }
}
