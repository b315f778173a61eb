/*
 * Builds and shows the popup for a referral row's menu button. The menu is chosen from the
 * adapter's inbox flag, the referral's first status and whether the vendor is already saved
 * locally. Item clicks go to ReferralMenuItemListener, which reads this listener's adapter,
 * position and referral.
 */
package com.valnevex.zaka.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.VendorType;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Referral;

class ReferralMenuClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final Referral referral;
    final int position;

    ReferralMenuClickListener(MessageAdapter adapter, Referral referral, int position) {
        this.adapter = adapter;
        this.referral = referral;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapter.context, view);
        // Same saved-vendor test as getReferralView: an Import vendor among the stored
        // non-merchants or a Merchant vendor among the stored merchants. It runs for outbox rows
        // too, where the result does not affect the menu.
        boolean alreadySaved = referral.getVendorType().equals(VendorType.Import.toString()) && AppDatabase.DB.hasNonMerchant(referral.getVendorID());
        alreadySaved = referral.getVendorType().equals(VendorType.Merchant.toString()) && AppDatabase.DB.hasMerchant(referral.getVendorID()) || alreadySaved;
        if(adapter.isInbox) {
            // Inbox referrals need a non-empty status list, or get(0) throws. Declined vendors and
            // vendors already saved get the message menu without reply.
            if(referral.getStatus().get(0).equals("DECLINED") || alreadySaved) {
                popup.getMenuInflater().inflate(R.menu.message_menu, popup.getMenu());
                popup.getMenu().removeItem(R.id.menu_reply);
            } else {
                popup.getMenuInflater().inflate(R.menu.referral_menu, popup.getMenu());
            }
        } else {
            // Outbox referrals always get the message menu without reply, leaving whatever else
            // message_menu holds.
            popup.getMenuInflater().inflate(R.menu.message_menu, popup.getMenu());
            popup.getMenu().removeItem(R.id.menu_reply);
        }
        popup.setOnMenuItemClickListener(new ReferralMenuItemListener(this));
        // A failure to show the popup is printed and swallowed, so no menu appears.
        try {
            popup.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
