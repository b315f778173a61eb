/*
 * Shows a page in a WebView, with the URL and header text taken from the "url" and "title" intent
 * extras and a back button handled by TermsCloseListener.
 */
package com.valnevex.zaka.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnevex.zaka.R;

public class TermsConditionsAndPrivacyPolicyActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ihl_activity_terms_privacy);

        title = getIntent().getStringExtra("title");

        ((TextView) findViewById(R.id.title)).setText(title);

        url = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.webview);
        // JavaScript and file access are turned on for the page; pinch zoom works without
        // on-screen zoom buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Loads whatever URL the caller passed.
        webView.loadUrl(url);

        findViewById(R.id.back_btn).setOnClickListener(new TermsCloseListener(this));
    }
}
