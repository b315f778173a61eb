/*
 * Handles the search key on the soft keyboard. On IME_ACTION_SEARCH it hides the keyboard, posts
 * BooleanEvent(false) and returns true to consume the action; any other action returns false, so
 * the default handling runs.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.event.BooleanEvent;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    SearchEditorActionListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.hideKeyboard();
            EventBus.getDefault().post(new BooleanEvent(false));
            return true;
        }
        return false;
    }
}
