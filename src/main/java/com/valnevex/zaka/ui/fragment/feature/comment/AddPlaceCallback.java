/*
 * Handles the server reply after the user confirms removing a place. On success it drops the local
 * copy, resets the add icon and broadcasts change events. On failure it shows the server message.
 * The fragment and place are read from the ConfirmAddClickListener that started the request.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantChangeEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Merchant;

import de.greenrobot.event.EventBus;

class AddPlaceCallback implements ResponseCallback {
    final ConfirmAddClickListener listener;

    AddPlaceCallback(ConfirmAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ErrorType errorType, Exception error) {
        listener.fragment.hideLoading();
        // The alert appears only for a non-empty message while the fragment is attached, since
        // getString on a detached fragment throws.
        if (error != null && !TextUtils.isEmpty(error.getMessage()) && listener.fragment.isAdded()) {
            listener.fragment.showAlert(listener.fragment.getString(R.string.error_title), error.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        listener.fragment.hideLoading();
        // The local table chosen matches the Merchant flag that was sent with the request.
        if (listener.merchant instanceof Merchant) {
            AppDatabase.DB.deleteMerchant(listener.merchant.getVenderId());
        } else {
            AppDatabase.DB.deleteNonMerchant(listener.merchant.getVenderId());
        }
        listener.fragment.runIfAdded(new ResetPlaceAddIconRunnable(this));
        EventBus.getDefault().post(new BaseMerchantChangeEvent(listener.merchant));
        EventBus.getDefault().post(new SkipEvent());
    }
}
