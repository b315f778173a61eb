/*
 * Dispatches taps on the unfollow popup's items. menu_unfollow toggles following for the
 * bulletin's merchant through the holder and consumes the click. Any other item returns false and
 * is left unhandled here.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.Merchant;

class UnfollowMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final BulletinUnfollowClickListener menuItemOwner;
    final Merchant merchant;

    UnfollowMenuItemClickListener(BulletinUnfollowClickListener menuItemOwner, Merchant merchant) {
        this.menuItemOwner = menuItemOwner;
        this.merchant = merchant;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_unfollow:
                // Passes the holder's bulletinBoard as it is at tap time, together with the
                // Merchant captured when the menu was built.
                menuItemOwner.bulletinCard.toggleFollowing(menuItemOwner.bulletinCard.bulletinBoard, merchant);
                return true;

            default:
                return false;
        }
    }
}
