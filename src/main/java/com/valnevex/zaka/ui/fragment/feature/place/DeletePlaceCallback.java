/*
 * Handles the server reply to the delete started by ConfirmDeleteListener. An error only hides the
 * loading indicator, with no alert; success hands off to the fragment's deletePlace.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class DeletePlaceCallback implements ResponseCallback {

    final ConfirmDeleteListener parent;

    DeletePlaceCallback(ConfirmDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        parent.fragment.hideLoading();
    }

    @Override
    public void onSuccess(Object response) {
        parent.fragment.deletePlace();
    }
}
