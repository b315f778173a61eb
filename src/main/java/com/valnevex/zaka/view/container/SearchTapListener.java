/*
 * Click listener on the collapsed search tap area; it calls SearchController.expand to open the
 * search UI.
 */
package com.valnevex.zaka.view.container;

import android.view.View;

class SearchTapListener implements View.OnClickListener {

    final SearchController controller;

    SearchTapListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.expand();
    }
}
