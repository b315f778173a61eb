/*
 * Shows a web page inside the app with a navigation-bar title and its own back, forward and
 * refresh controls. newInstance stores the title and URL. onViewCreated sends an analytics screen
 * view and builds the web view, whose WebPageClient drives the loading flag and button states. The
 * navigation-bar arrow pops the fragment through HomeActivity, while the toolbar arrows move
 * through web history. An analytics end-screen event is sent when the view is destroyed.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.container.NavigationBar;

public class WebPageFragment extends BaseFragment {
    public static final String TAG = WebPageFragment.class.getSimpleName();
    private AutoHighlightImageView backButton;
    private AutoHighlightImageView nextButton;
    private AutoHighlightImageView refreshButton;
    private String title;
    private String url;
    /**
     * WebPageClient writes this flag on start, error and finish, and WebRefreshClickListener reads
     * it to choose between stop and reload. It starts true to match the cancel icon shown before
     * the first load.
     */
    boolean loading = true;
    WebView webView;

    /**
     * Disabling the button also swaps in the greyed drawable, so its look matches its state.
     */
    void setBackEnabled(Boolean enabled) {
        this.backButton.setEnabled(enabled.booleanValue());
        if (enabled.booleanValue()) {
            this.backButton.setImageResource(R.drawable.web_back);
        } else {
            this.backButton.setImageResource(R.drawable.web_back_disable);
        }
    }

    /**
     * Title and URL are kept in instance fields rather than an arguments Bundle, so they live only
     * on this object.
     */
    public static WebPageFragment newInstance(String title, String url) {
        WebPageFragment fragment = new WebPageFragment();
        fragment.title = title;
        fragment.url = url;
        return fragment;
    }

    void setForwardEnabled(Boolean enabled) {
        this.nextButton.setEnabled(enabled.booleanValue());
        if (enabled.booleanValue()) {
            this.nextButton.setImageResource(R.drawable.web_next);
        } else {
            this.nextButton.setImageResource(R.drawable.web_next_disable);
        }
    }

    /**
     * Shows the cancel drawable while loading and the refresh drawable otherwise, matching what a
     * tap does: stop or reload.
     */
    final void setRefreshIcon(Boolean isLoading) {
        if (isLoading.booleanValue()) {
            this.refreshButton.setImageResource(R.drawable.web_cancel);
        } else {
            this.refreshButton.setImageResource(R.drawable.web_refresh);
        }
    }

    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(this.title);
        navigationBar.getLeftIcon().setImageResource(R.drawable.nav_back);
        navigationBar.getLeftIcon().setOnClickListener(new BackClickListener(this));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is made and the framework does not call onViewCreated.
        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.fragment_setting_support, container, false);
    }

    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_help_faq_screen));
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_help_faq_screen));
        setupWebView();
    }

    private void setupWebView() {
        this.backButton = (AutoHighlightImageView) findViewById2(R.id.back_button);
        this.nextButton = (AutoHighlightImageView) findViewById2(R.id.next_button);
        this.refreshButton = (AutoHighlightImageView) findViewById2(R.id.refresh_button);
        this.backButton.setOnClickListener(new WebBackClickListener(this));
        this.nextButton.setOnClickListener(new WebForwardClickListener(this));
        this.refreshButton.setOnClickListener(new WebRefreshClickListener(this));
        // Both arrows start disabled and the icon starts as cancel because nothing has loaded yet.
        // WebPageClient updates them as pages start and finish.
        setBackEnabled(Boolean.valueOf(false));
        setForwardEnabled(Boolean.valueOf(false));
        setRefreshIcon(Boolean.valueOf(true));
        this.webView = (WebView) findViewById2(R.id.webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.setHorizontalScrollbarOverlay(true);
        this.webView.setWebViewClient(new WebPageClient(this));
        if (!this.url.toLowerCase().startsWith("http")) {
            this.url = "http://" + this.url;
        }
        this.webView.loadUrl(this.url);
    }
}
