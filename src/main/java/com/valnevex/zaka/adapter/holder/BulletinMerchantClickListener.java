/*
 * Opens the bulletin screen for the merchant that posted the bound bulletin when the
 * referral-place area is tapped. The merchant is looked up in the local database by the bulletin's
 * merchant ID. If it is not stored locally, the tap does nothing.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceBulletinFragment;

class BulletinMerchantClickListener implements View.OnClickListener {

    final BulletinBoardViewHolder bulletinCard;
    final Activity activity;

    BulletinMerchantClickListener(BulletinBoardViewHolder bulletinCard, Activity activity) {
        this.bulletinCard = bulletinCard;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads the board from the holder's newsfeedObject directly, not from its cached
        // bulletinBoard field.
        BulletinBoard bulletinBoard = bulletinCard.newsfeedObject.getBulletinBoard();
        if (bulletinBoard == null)
            return;
        Merchant merchant = AppDatabase.DB.getMerchantById(bulletinBoard.getMerchantID());
        if (merchant != null) {
            // The fragment gets the ID taken from the stored merchant record.
            PlaceBulletinFragment fragment = PlaceBulletinFragment.newInstance(merchant.getMerchantID());
            ((HomeActivity) activity).showFragment(fragment);
        }

    }

}
