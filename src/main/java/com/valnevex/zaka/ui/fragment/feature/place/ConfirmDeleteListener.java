/*
 * Runs when the user confirms the delete dialog. It shows the fragment's loading indicator and
 * asks the server to remove the current place for the signed-in user, and DeletePlaceCallback
 * handles the reply.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.content.DialogInterface;

import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final PlaceProfileFragment fragment;

    ConfirmDeleteListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        fragment.showDefaultLoading();

        // The boolean tells the API whether the place is a Merchant; any other kind of place is
        // sent as false.
        PlaceApi.removeMerchantOrImport(CurrentSession.CURRENT.getUser().getUserId(), fragment.merchant.getVenderId(),
                fragment.merchant instanceof Merchant, new DeletePlaceCallback(this));
    }
}
