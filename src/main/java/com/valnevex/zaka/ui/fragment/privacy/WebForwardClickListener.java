/*
 * Steps the web view forward one history entry and shows the loading icon at once, before the
 * client reports the page start.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class WebForwardClickListener implements View.OnClickListener {
    final WebPageFragment fragment;

    WebForwardClickListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        this.fragment.webView.goForward();
        this.fragment.setRefreshIcon(Boolean.valueOf(true));
    }
}
