/*
 * WebView client for the place profile page that keeps the fragment's toolbar in step with
 * loading. isFirstLoad is true while a page loads and false once it finishes or fails, and it is
 * passed to updateRefreshButton each time.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlaceProfileWebClient extends WebViewClient {
    final PlaceProfileWebFragment fragment;

    PlaceProfileWebClient(PlaceProfileWebFragment placeProfileWebFragment) {
        this.fragment = placeProfileWebFragment;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The super calls receive the fragment's webView rather than the view argument.
        super.onPageStarted(this.fragment.webView, url, favicon);
        this.fragment.isFirstLoad = true;
        this.fragment.updateRefreshButton(this.fragment.isFirstLoad);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(this.fragment.webView, errorCode, description, failingUrl);
        this.fragment.isFirstLoad = false;
        this.fragment.updateRefreshButton(this.fragment.isFirstLoad);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Keeps the default result, so the WebView itself loads clicked links.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(this.fragment.webView, url);
        // The back and forward buttons follow the finished page's history.
        this.fragment.updateBackButton(view.canGoBack());
        this.fragment.updateNextButton(view.canGoForward());
        this.fragment.isFirstLoad = false;
        this.fragment.updateRefreshButton(this.fragment.isFirstLoad);
    }
}
