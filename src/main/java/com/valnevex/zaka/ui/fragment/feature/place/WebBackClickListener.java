/*
 * Steps the fragment's web view back one page in its history, then calls updateRefreshButton with
 * true.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final PlaceProfileWebFragment fragment;

    WebBackClickListener(PlaceProfileWebFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.webView.goBack();
        fragment.updateRefreshButton(true);
    }
}
