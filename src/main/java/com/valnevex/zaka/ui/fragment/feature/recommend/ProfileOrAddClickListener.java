/*
 * Chooses between removing and following the recommended place by checking whether it is already
 * stored locally.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.core.CurrentSession;

/**
 * Asks to remove the stored place, or follows it by id when it is not stored. friendImage must be non-null.
 */
class ProfileOrAddClickListener implements View.OnClickListener {

    final PhotoRecommendFragment fragment;

    ProfileOrAddClickListener(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseMerchant obj = null;
        int vendorId = fragment.friendImage.getVendorID();
        if (fragment.friendImage.getVendorType().equals("Import")) {
            obj = AppDatabase.DB.getNonMerchantByImportId(vendorId);
        } else {
            obj = AppDatabase.DB.getMerchantById(vendorId);
        }
        if (obj != null) {
            fragment.confirmRemovePlace(obj);
        } else {
            // The lookup above tests for "Import", but this flag is true only for the exact type
            // "Merchant", so any other type is followed as a non-merchant.
            boolean isMerchant = "Merchant".equals(fragment.friendImage.getVendorType());
            // The current user's own recommendation calls setFollowing. Anyone else's passes the
            // recommender's id to setVendorFollowing.
            if (fragment.friendImage.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                fragment.setFollowing(isMerchant, vendorId);
            } else {
                fragment.setVendorFollowing(isMerchant, vendorId, fragment.friendImage.getFriendUserID());
            }
        }
    }

}
