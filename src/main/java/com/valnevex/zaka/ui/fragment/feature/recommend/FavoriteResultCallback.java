/*
 * Handles the server's reply to removing a place. On success it deletes the place from the
 * matching local table, greys the heart button and broadcasts the change. On failure it hides
 * loading and shows the error.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantChangeEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Merchant;

import de.greenrobot.event.EventBus;

class FavoriteResultCallback implements ResponseCallback {

    final ConfirmFavoriteClickListener parent;

    FavoriteResultCallback(ConfirmFavoriteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object response) {
        parent.fragment.hideLoading();
        // Merchant ids go to the merchant table and every other subtype to the non-merchant table,
        // mirroring the flag sent with the request.
        if (parent.merchant instanceof Merchant) {
            AppDatabase.DB.deleteMerchant(parent.merchant.getVenderId());
        }
        else {
            AppDatabase.DB.deleteNonMerchant(parent.merchant.getVenderId());
        }
        // Only the icon change goes through runIfAdded. The database delete and both events happen
        // regardless of the fragment's state.
        parent.fragment.runIfAdded(new GreyHeartRunnable(this));
        EventBus.getDefault().post(new BaseMerchantChangeEvent(parent.merchant));
        // BaseMerchantChangeEvent is posted before SkipEvent.
        EventBus.getDefault().post(new SkipEvent());
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        parent.fragment.hideLoading();
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && parent.fragment.isAdded()) {
            parent.fragment.showAlert(parent.fragment.getString(R.string.error_title), exception.getMessage());
        }
    }

}
