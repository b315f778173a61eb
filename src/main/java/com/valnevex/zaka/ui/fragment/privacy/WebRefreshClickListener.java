package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

/**
 * One button both stops and reloads. While the shared loading flag is set it stops the load, and
 * otherwise it reloads the current page.
 */
class WebRefreshClickListener implements View.OnClickListener {
    final WebPageFragment fragment;

    WebRefreshClickListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        if (this.fragment.loading) {
            this.fragment.webView.stopLoading();
        } else {
            this.fragment.webView.reload();
        }
    }
}
