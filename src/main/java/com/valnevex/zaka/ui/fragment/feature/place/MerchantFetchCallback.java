/*
 * Stores the merchant's bulletin board count from a profile reply as the fragment's paging limit.
 * Errors, and replies that are not a JSON object, leave the limit untouched. While the limit is
 * still 0, the scroll listener never requests another page.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Merchant;

import org.json.JSONObject;

class MerchantFetchCallback implements ResponseCallback {

    final PlaceBulletinFragment fragment;

    MerchantFetchCallback(PlaceBulletinFragment owner) {
        fragment = owner;
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof JSONObject)
        {
            Merchant merchant = new Merchant((JSONObject)object);

            fragment.bulletinBoardTotal = merchant.getBulletinBoardCount();
        }
    }

    @Override
    public void onError(ErrorType type, Exception exception) {

    }
}
