/*
 * Finishes the sign-in after TwitterLoginTask. It exchanges the verifier for an access token in
 * the background, saves the token and its secret in the fragment's preferences for ShareAsyncTask
 * to load, and then opens the share dialog.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valnevex.zaka.R;

import twitter4j.auth.AccessToken;

/**
 * Trades the verifier for an access token, stores it in the MyPref preferences
 * (isTwitterLogedIn) and then opens the share dialog.
 */
class TwitterOAuthTask extends AsyncTask<String, Void, AccessToken> {

    final PlaceProfileFragment fragment;

    TwitterOAuthTask(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getString(R.string.twitter_connecting));
        // A missing client is recreated with the same consumer settings before the background step
        // uses it.
        if (fragment.twitter == null) {
            fragment.twitter = TwitterLoginTask.newTwitter(fragment.getActivity());
        }
    }

    @Override
    protected AccessToken doInBackground(String... verifier) {
        try {
            // Uses the request token kept by TwitterLoginTask when there is one; otherwise it
            // falls back to the overload that takes only the verifier.
            if (fragment.requestToken != null) {
                return fragment.twitter.getOAuthAccessToken(fragment.requestToken, verifier[0]);
            }
            return fragment.twitter.getOAuthAccessToken(verifier[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(AccessToken accessToken) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        // Saved before the isAdded check, so a sign-in that finishes after the fragment has left
        // is still remembered for the next share.
        if (accessToken != null) {
            fragment.preferences.edit()
                    .putString("oauth_token", accessToken.getToken())
                    .putString("oauth_token_secret", accessToken.getTokenSecret())
                    .putBoolean("isTwitterLogedIn", true)
                    .apply();
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (accessToken != null) {
            fragment.showTwitterDialog();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.twitter_login_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
