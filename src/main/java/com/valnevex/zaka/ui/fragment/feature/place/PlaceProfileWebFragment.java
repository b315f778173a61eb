/*
 * An Activity that shows a place's web page with its own back, next and refresh buttons. onCreate
 * reads the "name" and "webURL" intent extras. initNavBar then sets the title and a cancel button,
 * and initWebView wires the three buttons, sets their starting images, configures the WebView with
 * PlaceProfileWebClient and loads the URL. Each update method sets its button's image from a flag;
 * back and next also take their enabled state from it.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.BaseActivity;
import com.valnevex.zaka.view.AutoHighlightImageView;

public class PlaceProfileWebFragment extends BaseActivity {
    public static final String TAG = PlaceProfileWebFragment.class.getSimpleName();

    private String title;
    private String url;
    WebView webView;
    private AutoHighlightImageView backButton;
    private AutoHighlightImageView nextButton;
    private AutoHighlightImageView refreshButton;
    boolean isFirstLoad = true;

    void updateBackButton(Boolean enabled) {
        backButton.setEnabled(enabled);
        if (enabled) {
            backButton.setImageResource(R.drawable.web_back);
        } else {
            backButton.setImageResource(R.drawable.web_back_disable);
        }
    }

    final void updateNextButton(Boolean enabled) {
        nextButton.setEnabled(enabled);
        if (enabled) {
            nextButton.setImageResource(R.drawable.web_next);
        } else {
            nextButton.setImageResource(R.drawable.web_next_disable);
        }
    }

    /**
     * Only the image changes: true shows the cancel image and false shows the refresh image, and
     * the button's enabled state is left as it is.
     */
    final void updateRefreshButton(Boolean started) {
        if (started) {
            refreshButton.setImageResource(R.drawable.web_cancel);
        } else {
            refreshButton.setImageResource(R.drawable.web_refresh);
        }
    }

    private void initNavBar() {
        ImageView nav_button = (ImageView) findViewById(R.id.nav_left_button);
        nav_button.setImageResource(R.drawable.nav_cancel);
        nav_button.setOnClickListener(new WebFinishClickListener(this));

        TextView title_txt = (TextView) findViewById(R.id.nav_title);
        title_txt.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Dosis-Medium.ttf"));
        title_txt.setText(title);

    }

    private void initWebView() {
        backButton = (AutoHighlightImageView) findViewById(R.id.back_button);
        nextButton = (AutoHighlightImageView) findViewById(R.id.next_button);
        refreshButton = (AutoHighlightImageView) findViewById(R.id.refresh_button);

        backButton.setOnClickListener(new WebBackClickListener(this));
        nextButton.setOnClickListener(new WebForwardClickListener(this));
        refreshButton.setOnClickListener(new WebReloadClickListener(this));

        // Starting state before any page loads: back and next are disabled, and refresh shows its
        // cancel image.
        updateBackButton(false);
        updateNextButton(false);
        updateRefreshButton(true);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVerticalScrollbarOverlay(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PlaceProfileWebClient(this));
        webView.setWebChromeClient(new WebChromeClient());

        // A null or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            if (!url.toLowerCase().startsWith("http")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_place_web);
        // The extras must be read before initNavBar and initWebView, which use title and url.
        title = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("webURL");
        initNavBar();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
