/*
 * Runs when the user confirms a place dialog. It shows loading and asks the server to remove the
 * place for the current user. It passes itself to AddPlaceCallback so the reply can reach the
 * fragment and place.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.content.DialogInterface;

import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;

class ConfirmAddClickListener implements DialogInterface.OnClickListener
{
    final BaseCommentFragment fragment;
    final BaseMerchant merchant;

    ConfirmAddClickListener(BaseCommentFragment fragment, BaseMerchant merchant)
    {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        fragment.showDefaultLoading();
        // The boolean tells the API whether the place is a Merchant or another BaseMerchant kind.
        // The dialog button index is not used.
        PlaceApi.removeMerchantOrImport(CurrentSession.CURRENT.getUser().getUserId(),
                merchant.getVenderId(),
                merchant instanceof Merchant,
                new AddPlaceCallback(this));
    }
}
