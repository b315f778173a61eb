/*
 * Posts a status for the place profile in three steps. onPreExecute, on the UI thread, shows
 * progress, makes sure the fragment has a client and loads the saved access token into it.
 * doInBackground builds and sends the status, attaching a downloaded photo when there is one.
 * onPostExecute closes the progress dialog and reports the result. The client, progress dialog,
 * preferences and share dialog are fields of PlaceProfileFragment that the login tasks also use.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Merchant;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.auth.AccessToken;

/**
 * Tweets the message with the stored access token; a place with an image id sends its picture
 * along.
 */
class ShareAsyncTask extends AsyncTask<String, Void, Boolean> {

    final PlaceProfileFragment fragment;
    /**
     * Set on the UI thread before the background step reads it; it stays null when the place has
     * no image.
     */
    String imageUrl;

    ShareAsyncTask(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getString(R.string.twitter_sharing));
        if (fragment.twitter == null) {
            fragment.twitter = TwitterLoginTask.newTwitter(fragment.getActivity());
        }
        // Both parts are read from the preferences that TwitterOAuthTask writes after a successful
        // sign-in.
        fragment.twitter.setOAuthAccessToken(new AccessToken(
                fragment.preferences.getString("oauth_token", ""),
                fragment.preferences.getString("oauth_token_secret", "")));
        // Only a Merchant with a positive image id gets a thumbnail address; an image id of 0
        // sends text only.
        if ((fragment.merchant instanceof Merchant) && (((Merchant) fragment.merchant).getImageID() > 0)) {
            imageUrl = ImageUrls.getThumbUrl(((Merchant) fragment.merchant).getImageID());
        }
    }

    @Override
    protected Boolean doInBackground(String... message) {
        try {
            Twitter twitter = fragment.twitter;
            StatusUpdate status = new StatusUpdate(message[0]);
            if (imageUrl != null) {
                File photo = fragment.downloadPhoto(imageUrl);
                // If the download gives no file, the status still goes out as text only.
                if (photo != null) {
                    status.setMedia(photo);
                }
            }
            twitter.updateStatus(status);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean shared) {
        // The progress dialog closes even after the fragment has left, but the toasts and the
        // share dialog below are touched only while it is still added.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (shared) {
            if (fragment.twitterShareDialog != null) {
                fragment.twitterShareDialog.dismiss();
            }
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.twitter_share_done), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.twitter_share_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
