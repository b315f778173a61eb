/*
 * Handles a button click in the confirmation dialog, whatever its index. It shows the fragment's
 * loading indicator, then asks PlaceApi to remove the chosen vendor for the current session's
 * user. A VendorRemoveCallback wrapping this listener receives the result.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.content.DialogInterface;

import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;

class ConfirmRemoveClickListener implements DialogInterface.OnClickListener {

    final NewsfeedFragment fragment;
    final BaseMerchant merchant;

    ConfirmRemoveClickListener(NewsfeedFragment fragment, BaseMerchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.showDefaultLoading();
        // The flag is true only when the merchant is a Merchant instance; any other BaseMerchant
        // passes false.
        PlaceApi.removeMerchantOrImport(CurrentSession.CURRENT.getUser().getUserId(), merchant.getVenderId(), merchant instanceof Merchant,
                new VendorRemoveCallback(this));
    }
}
