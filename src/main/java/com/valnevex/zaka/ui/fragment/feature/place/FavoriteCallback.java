/*
 * Handles the server reply to a request about the fragment's referral. On error it hides loading
 * and may show the exception message in an alert. On success it updates the local database, posts
 * ConfirmEvent and then SkipEvent, hides loading, and passes a ShowDeclinedDialogTask to
 * runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.ConfirmEvent;
import com.valnevex.zaka.event.SkipEvent;

import de.greenrobot.event.EventBus;

class FavoriteCallback implements ResponseCallback {

    final PlaceProfileFragment fragment;
    final boolean deleting;

    FavoriteCallback(PlaceProfileFragment fragment, boolean deleting) {
        this.fragment = fragment;
        this.deleting = deleting;
    }

    @Override
    public void onError(ErrorType type, final Exception e) {
        fragment.hideLoading();
        // The alert needs a non-null exception with a non-empty message and an attached fragment,
        // since getString throws on a detached fragment. Otherwise the error only clears loading.
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), e.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        // A merchant vendor removes the stored merchant; an import vendor removes the stored
        // non-merchant. The referral is saved in every case.
        if (this.deleting && AppDatabase.DB.hasMerchant(fragment.referral.getVendorID())) {
            // The code chooses by the deleting flag. When true, it removes a stored merchant under
            // the referral's vendor id; when false, it removes a stored non-merchant. Each delete
            // runs only if that record exists.
            AppDatabase.DB.deleteMerchant(fragment.referral.getVendorID());
        } else if (!this.deleting && AppDatabase.DB.hasNonMerchant(fragment.referral.getVendorID())) {
            AppDatabase.DB.deleteNonMerchant(fragment.referral.getVendorID());
        }
        AppDatabase.DB.saveReferral(fragment.referral);

        EventBus.getDefault().post(new ConfirmEvent());
        EventBus.getDefault().post(new SkipEvent());

        // Loading is hidden before the decline dialog task is handed on.
        fragment.hideLoading();
        fragment.runIfAdded(new ShowDeclinedDialogTask(this));
    }
}
