/*
 * One button serves for both stop and reload: while the fragment's isFirstLoad flag is set it
 * stops the page loading, and otherwise it reloads the current page.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {

    final PlaceProfileWebFragment fragment;

    WebReloadClickListener(PlaceProfileWebFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {

        if (fragment.isFirstLoad) {
            fragment.webView.stopLoading();
        }
        else {
            fragment.webView.reload();
        }
    }
}
