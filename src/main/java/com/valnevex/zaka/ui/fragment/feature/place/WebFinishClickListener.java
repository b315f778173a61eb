/*
 * Closes the web fragment by calling its finish method when the button is tapped.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class WebFinishClickListener implements View.OnClickListener {

    final PlaceProfileWebFragment fragment;

    WebFinishClickListener(PlaceProfileWebFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
