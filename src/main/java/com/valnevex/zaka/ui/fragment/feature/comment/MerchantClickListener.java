/*
 * Click handler for a post's place. It looks the place up locally, in the non-merchant table for a
 * NonMerchant and the merchant table otherwise. A stored place opens the remove dialog. Otherwise
 * the place is added directly, a referral's state is changed, or a referral is requested,
 * depending on the author, role and post type.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.Referral;

class MerchantClickListener implements View.OnClickListener {
    final BaseCommentFragment fragment;

    MerchantClickListener(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final int venderId = fragment.merchant.getVenderId();

        BaseMerchant merchant;
        // Both lookups use the same venderId, read as an import ID for NonMerchant and as a
        // merchant ID otherwise.
        if(fragment.merchant instanceof NonMerchant){
            merchant = AppDatabase.DB.getNonMerchantByImportId(venderId);
        } else {
            merchant = AppDatabase.DB.getMerchantById(venderId);
        }
        if (merchant != null) {
            fragment.showRemoveMerchantDialog(merchant);
        } else {
            /*LOAD MERCHANT*/
            final boolean isMerchant = fragment.merchant instanceof Merchant;
            // Posts by the current user, with userId 0, or with roleId 2 or 5 are added directly.
            // E.g. roleId 5 from another user skips both referral paths.
            if (fragment.userId == CurrentSession.CURRENT.getUser().getUserId() || fragment.userId == 0 || fragment.roleId == 2 || fragment.roleId == 5) {
                fragment.updateMerchantAdded(isMerchant, venderId);
            } else if (fragment.recommendation.isReferralType()) {
                // The referral is re-read from the local database by the recommendation's referral
                // ID and moved to state 2.
                final Referral referral = AppDatabase.DB.getReferralById(fragment.recommendation.getReferralInProfile().getReferralID());
                fragment.changeReferralState(referral, 2);
            } else {
                // Otherwise a referral is requested with the place type, venderId and the author's
                // userId.
                fragment.requestReferral(isMerchant, venderId, fragment.userId);
            }
        }
    }
}
