/*
 * Starts the OAuth sign-in. onPreExecute gives the fragment a new client, doInBackground asks it
 * for a request token bound to the callback address, and onPostExecute shows the sign-in page in a
 * dialog whose web view CallbackClient watches. The request token is kept on the fragment because
 * TwitterOAuthTask needs the same token when it trades the verifier. newTwitter is also used by
 * the other two tasks when the fragment has no client.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valnevex.zaka.R;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Gets a Twitter request token and shows the Twitter sign-in page in a dialog. When the page
 * redirects to the callback (oauth://t4jsample), the verifier goes to TwitterOAuthTask.
 */
class TwitterLoginTask extends AsyncTask<Void, Void, RequestToken> {
    /**
     * Sent with the token request as the redirect and used by CallbackClient as the prefix it
     * watches for, so both uses must stay the same string.
     */
    static final String CALLBACK_URL = "oauth://t4jsample";

    final PlaceProfileFragment fragment;

    TwitterLoginTask(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A Twitter client with the app's consumer key and secret (string resources).
     */
    static Twitter newTwitter(Context context) {
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(context.getString(R.string.twitter_consumer_key));
        builder.setOAuthConsumerSecret(context.getString(R.string.twitter_consumer_secret));
        return new TwitterFactory(builder.build()).getInstance();
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getString(R.string.twitter_connecting));
        // Replaces any client the fragment held before.
        fragment.twitter = newTwitter(fragment.getActivity());
    }

    @Override
    protected RequestToken doInBackground(Void... params) {
        try {
            // A network call off the UI thread; any exception is printed and turned into null.
            return fragment.twitter.getOAuthRequestToken(CALLBACK_URL);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(RequestToken token) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (!fragment.isAdded()) {
            return;
        }
        // A null token means the request failed, so a toast is shown and no dialog opens.
        if (token == null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.twitter_login_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept for TwitterOAuthTask, which passes it along with the verifier.
        fragment.requestToken = token;
        fragment.loginDialog = new Dialog(fragment.getActivity());
        fragment.loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.webView = new WebView(fragment.getActivity());
        fragment.webView.setWebViewClient(new CallbackClient(fragment));
        fragment.loginDialog.setContentView(fragment.webView);
        fragment.webView.loadUrl(token.getAuthenticationURL());
        fragment.loginDialog.show();
    }

    /**
     * Catches the redirect to the callback address and hands its oauth_verifier on.
     */
    static class CallbackClient extends WebViewClient {
        final PlaceProfileFragment fragment;

        CallbackClient(PlaceProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the callback address is intercepted; every other page, including the sign-in
            // form itself, loads in the web view as usual.
            if (url != null && url.startsWith(CALLBACK_URL)) {
                fragment.loginDialog.dismiss();
                // If the redirect carries no oauth_verifier, the dialog still closes but no access
                // token is requested.
                String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                if (verifier != null) {
                    new TwitterOAuthTask(fragment).execute(verifier);
                }
                // Returning true keeps the web view from trying to load the custom-scheme address.
                return true;
            }
            return false;
        }
    }
}
