/*
 * Dialog button handler that runs once the user confirms. It shows the fragment's loading
 * indicator and asks the server to remove the given place for the signed-in user, passing the
 * reply to FavoriteResultCallback.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.content.DialogInterface;

import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;

class ConfirmFavoriteClickListener implements DialogInterface.OnClickListener {

    final PhotoRecommendFragment fragment;

    final BaseMerchant merchant;

    ConfirmFavoriteClickListener(PhotoRecommendFragment fragment, BaseMerchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showDefaultLoading();
        // The boolean tells the API whether the place is a Merchant or another BaseMerchant
        // subtype, matching the two local tables cleared on success.
        PlaceApi.removeMerchantOrImport(
                CurrentSession.CURRENT.getUser().getUserId(),
                merchant.getVenderId(),
                merchant instanceof Merchant,
                new FavoriteResultCallback(this)
        );
    }

}
