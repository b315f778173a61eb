/*
 * Runnable that refreshes the bulletin header's view-all badge from the merchant's bulletin board
 * count.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.Merchant;

class ViewAllCountUpdater implements Runnable {

    final IHLPlaceBulletin view;

    ViewAllCountUpdater(IHLPlaceBulletin view) {
        this.view = view;
    }

    @Override
    public void run() {
        //update the bulletin board view all number
        if (view.merchant != null && view.merchant instanceof Merchant) {
            // Reached only when merchant is a Merchant; null or any other type leaves the badge as
            // it was. A count of 0 hides the badge.
            Merchant merchant = (Merchant) view.merchant;
            view.setViewAllCount(merchant.getBulletinBoardCount());
        }
    }
}
