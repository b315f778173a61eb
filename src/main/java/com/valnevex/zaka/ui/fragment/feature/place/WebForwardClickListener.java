/*
 * Steps the fragment's web view forward one page in its history, then calls updateRefreshButton
 * with true.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class WebForwardClickListener implements View.OnClickListener {

    final PlaceProfileWebFragment fragment;

    WebForwardClickListener(PlaceProfileWebFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.webView.goForward();
        fragment.updateRefreshButton(true);
    }
}
