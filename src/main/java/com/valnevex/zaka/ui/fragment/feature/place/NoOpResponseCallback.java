/*
 * Callback that accepts any outcome of a settings request and does nothing with it; both the
 * success method and the error method are empty.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class NoOpResponseCallback implements ResponseCallback {

    final PlaceSettingsFragment owner;

    NoOpResponseCallback(PlaceSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
    }
}
