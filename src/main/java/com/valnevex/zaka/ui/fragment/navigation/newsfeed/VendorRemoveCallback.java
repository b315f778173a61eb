/*
 * Completes the removal that a ConfirmRemoveClickListener starts for a merchant or import. Success
 * deletes the local row by vendor ID, using the merchant table when the object is a Merchant and
 * the non-merchant table otherwise. It then posts BaseMerchantChangeEvent, which makes
 * NewsfeedFragment reload its feed, and SkipEvent. Failure hides loading and shows the server's
 * message when there is one and the fragment is attached.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantChangeEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Merchant;

import de.greenrobot.event.EventBus;

class VendorRemoveCallback implements ResponseCallback {
    final ConfirmRemoveClickListener owner;

    VendorRemoveCallback(ConfirmRemoveClickListener confirmremoveclicklistener) {
        owner = confirmremoveclicklistener;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        owner.fragment.hideLoading();
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && owner.fragment.isAdded()) {
            owner.fragment.showAlert(owner.fragment.getString(R.string.error_title),exception.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        owner.fragment.hideLoading();
        if (owner.merchant instanceof Merchant) {
            AppDatabase.DB.deleteMerchant(owner.merchant.getVenderId());
        } else {
            AppDatabase.DB.deleteNonMerchant(owner.merchant.getVenderId());
        }
        EventBus.getDefault().post(new BaseMerchantChangeEvent(owner.merchant));
        EventBus.getDefault().post(new SkipEvent());
    }
}
