/*
 * Click listener for the navigation bar's search clear button; it empties the search field when
 * NavigationBar.searchInput exists.
 */
package com.valnevex.zaka.view.container;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

    final NavigationBar navBar;

    SearchClearListener(NavigationBar navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onClick(View view) {
        if (navBar.searchInput != null) {
            navBar.searchInput.setText("");
        }
    }
}
