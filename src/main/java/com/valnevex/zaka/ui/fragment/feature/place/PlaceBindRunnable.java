/*
 * Builds the place model from the loaded JSON on behalf of PlaceLoadCallback2, choosing Merchant
 * or NonMerchant by that callback's isMerchant flag, and then binds the profile views.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import org.json.JSONObject;

class PlaceBindRunnable implements Runnable {

    final PlaceLoadCallback2 owner;
    final Object json;

    PlaceBindRunnable(PlaceLoadCallback2 owner, Object json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        if(owner.isMerchant) {
            owner.fragment.merchant = new Merchant((JSONObject) json);
        }
        else {
            owner.fragment.merchant = new NonMerchant((JSONObject) json);
        }

        // Views are bound after merchant is replaced so they read the new model. The dropdown menu
        // is set up only when skipRefresh is false.
        owner.fragment.bindPlaceViews();
        if(!owner.skipRefresh)
            owner.fragment.setupDropdownMenu();
    }
}
