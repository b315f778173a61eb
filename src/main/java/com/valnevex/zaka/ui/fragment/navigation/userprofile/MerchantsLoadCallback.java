/*
 * Handles a pull-to-refresh sync result and updates the places screen via runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;

class MerchantsLoadCallback implements com.valnevex.zaka.api.ResponseCallback {
    final MyPlacesFragment fragment;

    MerchantsLoadCallback(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;
    }

    public void onError(com.valnevex.zaka.api.ErrorType errortype, Exception exception) {
        // Refreshing the views also ends the refresh spinner; the alert is shown only when there
        // is a non-empty message.
        fragment.runIfAdded(new RefreshViewsOnUiRunnable(this));
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), exception.getMessage());
        }
    }

    public void onSuccess(Object obj) {
        // On success the list is rebuilt from the database.
        fragment.runIfAdded(new ReloadPlacesOnUiRunnable(this));
    }
}
