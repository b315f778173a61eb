/*
 * Keeps the WebPageFragment's toolbar in step with page loads. A page start sets the loading flag
 * and shows the cancel icon, while an error or a finished page clears the flag. On finish, the
 * back and forward buttons follow the web view's history. Link handling is left to the default
 * WebViewClient.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebPageFragment fragment;

    WebPageClient(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(this.fragment.webView, errorCode, description, failingUrl);
        this.fragment.loading = false;
        this.fragment.setRefreshIcon(Boolean.valueOf(this.fragment.loading));
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(this.fragment.webView, url, favicon);
        this.fragment.loading = true;
        this.fragment.setRefreshIcon(Boolean.valueOf(this.fragment.loading));
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(this.fragment.webView, url);
        // History buttons change only on finish, so they reflect the committed page. Until the
        // first page finishes they stay disabled, as set in setupWebView.
        this.fragment.setBackEnabled(Boolean.valueOf(view.canGoBack()));
        this.fragment.setForwardEnabled(Boolean.valueOf(view.canGoForward()));
        this.fragment.loading = false;
        this.fragment.setRefreshIcon(Boolean.valueOf(this.fragment.loading));
    }
}
