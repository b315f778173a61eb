/*
 * Handles a tap on the vendor of a text recommendation. It looks the vendor up in the local
 * database and, if found, asks the fragment to confirm removing it. Otherwise it updates following
 * or a comment like, depending on whether the recommendation belongs to the signed-in user.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.core.CurrentSession;

class VendorClickListener2 implements View.OnClickListener {
    final PhotoRecommendFragment2 fragment;

    @Override
    public void onClick(View v) {
        int vendorId = fragment.textRecommend.getVendorID();
        BaseMerchant vendor;
        // A vendor type of "Import" is looked up by import id; any other type is looked up by
        // merchant id.
        if (fragment.textRecommend.getVendorType().equals("Import")) {
            vendor = AppDatabase.DB.getNonMerchantByImportId(vendorId);
        } else {
            vendor = AppDatabase.DB.getMerchantById(vendorId);
        }

        if (vendor != null) {
            fragment.confirmRemoveMerchant(vendor);
            return;
        }
        // True only for the exact type "Merchant", so "Import" and any other value give false.
        boolean isMerchant = "Merchant".equals(fragment.textRecommend.getVendorType());
        // For the signed-in user's own recommendation updateFollowing runs; otherwise
        // updateCommentLike also receives the friend's id.
        if (fragment.textRecommend.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
            fragment.updateFollowing(isMerchant, vendorId);
            return;
        }
        fragment.updateCommentLike(isMerchant, vendorId, fragment.textRecommend.getFriendUserID());
    }

    VendorClickListener2(PhotoRecommendFragment2 photoRecommendFragment) {
        fragment = photoRecommendFragment;
    }
}
