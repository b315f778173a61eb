/*
 * Dialog click handler that shows a loading indicator and asks PlaceApi to remove the place for
 * the current user, passing along whether the place is a Merchant. AddPlaceCallback later hides
 * the loading indicator and applies the result.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.DialogInterface;

import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;

class ConfirmAddPlaceListener implements DialogInterface.OnClickListener {
    final PhotoRecommendFragment2 fragment;
    final BaseMerchant merchant;

    ConfirmAddPlaceListener(PhotoRecommendFragment2 fragment, BaseMerchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        fragment.showDefaultLoading();
        PlaceApi.removeMerchantOrImport(
                CurrentSession.CURRENT.getUser().getUserId(),
                merchant.getVenderId(),
                merchant instanceof Merchant,
                new AddPlaceCallback(this));
    }
}
