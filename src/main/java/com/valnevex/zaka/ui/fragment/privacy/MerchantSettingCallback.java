/*
 * Callback for the follow-notification request. Both results are ignored; the merchant's flag, the
 * list and the database copy were already updated before the request was sent.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class MerchantSettingCallback implements ResponseCallback {
    final PushNotificationSettingsFragment fragment;

    MerchantSettingCallback(final PushNotificationSettingsFragment victim) {
        fragment = victim;
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
    }
}
