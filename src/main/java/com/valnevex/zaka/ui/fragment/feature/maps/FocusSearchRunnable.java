/*
 * Focuses the search field, moves the cursor to the end of its current text, and opens the soft
 * keyboard on that field.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

class FocusSearchRunnable implements Runnable {
    FocusSearchRunnable(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void run() {
        fragment.searchInput.requestFocus();
        fragment.searchInput.setSelection(fragment.searchInput.getText().toString().length());
        fragment.showKeyboard(fragment.searchInput);
    }
}
