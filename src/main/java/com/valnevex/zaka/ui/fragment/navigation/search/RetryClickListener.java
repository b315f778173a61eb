/*
 * On click, asks the search fragment to share the app link through shareAppLink.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SearchFragmentFactory fragment;

    RetryClickListener(SearchFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareAppLink();
    }
}
