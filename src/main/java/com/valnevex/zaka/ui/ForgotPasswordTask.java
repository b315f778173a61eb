/*
 * Shows a loading indicator on the UI thread, then sends the recovery PIN request on a background
 * thread for the email passed as the first execute argument. No onPostExecute is overridden, so
 * this task never hides the indicator itself.
 */
package com.valnevex.zaka.ui;

import android.os.AsyncTask;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;

class ForgotPasswordTask extends AsyncTask<String, Void, Void> {

    private final ForgotPasswordActivity activity;

    ForgotPasswordTask(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.showProgressResource(R.string.loading);
    }

    @Override
    protected Void doInBackground(String... params) {
        return submitRequest(params);
    }

    protected Void submitRequest(String... params) {
        // params[0] must be present, so execute needs at least one string.
        ApiRequests.requestRecoveryPin(activity, params[0]);
        return null;
    }
}
