/*
 * Click listener for the search cancel button; it calls SearchController.collapse, which clears
 * the inputs and hides the keyboard.
 */
package com.valnevex.zaka.view.container;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {

    final SearchController controller;

    SearchCancelListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.collapse();
    }
}
