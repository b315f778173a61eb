/*
 * Handles the result of the remove request that ConfirmAddPlaceListener starts, and reaches the
 * fragment and the place through that listener. An error hides the loading indicator and may show
 * an alert. Success drops the place from the local database, greys the heart button and posts a
 * change event and a skip event.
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

class AddPlaceCallback implements ResponseCallback {

    final ConfirmAddPlaceListener parent;

    AddPlaceCallback(ConfirmAddPlaceListener parent) {
        this.parent = parent;
    }


    @Override
    public void onError(ErrorType type, Exception exception) {
        parent.fragment.hideLoading();
        // An alert is shown only when the exception has a non-empty message and the fragment is
        // still attached.
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && parent.fragment
                .isAdded()) {
            parent.fragment
                    .showAlert(parent.fragment.getString(R.string.error_title), exception
                            .getMessage());
        }
    }

    @Override
    public void onSuccess(Object receivedObject) {
        parent.fragment.hideLoading();

        // The place's type decides which local store the vendor id is deleted from. The delete
        // runs before the events below are posted.
        if (parent.merchant instanceof Merchant) {
            AppDatabase.DB.deleteMerchant(parent.merchant.getVenderId());
        } else {
            AppDatabase.DB.deleteNonMerchant(parent.merchant.getVenderId());
        }

        parent.fragment.runIfAdded(new SetGreyHeartRunnable(this));
        EventBus.getDefault().post(new BaseMerchantChangeEvent(parent.merchant));
        EventBus.getDefault().post(new SkipEvent());
    }
}
