/*
 * Finishes CampaignCallback's saved-campaign path once the sync reports back. Success and error
 * both call loadPromoCode with the original status and position, so a sync failure still loads the
 * promo code.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class CampaignSavedCallback implements ResponseCallback {
    final CampaignCallback parent;

    CampaignSavedCallback(CampaignCallback parent) {
        super();
        this.parent = parent;
    }

    public void onError(ErrorType errorType, Exception error) {
        this.parent.fragment.loadPromoCode(this.parent.status, this.parent.position);
    }

    public void onSuccess(Object result) {
        this.parent.fragment.loadPromoCode(this.parent.status, this.parent.position);
    }
}
