/*
 * On the keyboard's search action, searches with the trimmed text of the fragment's searchKeyEdit
 * and ignores the TextView argument.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchTextActionListener implements TextView.OnEditorActionListener {
    final SuggestionLandingFragment fragment;

    SearchTextActionListener(SuggestionLandingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onEditorAction(TextView text, int actionID, KeyEvent event) {
        boolean result = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH; returning true marks the action handled, and other
        // actions fall through.
        if (actionID == 3) {
            this.fragment.search(this.fragment.searchKeyEdit.getText().toString().trim());
            result = true;
        }
        return result;
    }
}
