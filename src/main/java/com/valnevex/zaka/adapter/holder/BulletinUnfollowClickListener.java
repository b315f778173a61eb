/*
 * Shows a popup menu under the unfollow icon offering to hide or show the bound merchant's
 * bulletin posts, worded from the merchant's current follow flag. Item taps go to
 * UnfollowMenuItemClickListener, which calls the holder's toggleFollowing with the same Merchant
 * instance loaded here. No menu appears if no board is bound or the merchant is not in the local
 * database.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class BulletinUnfollowClickListener implements View.OnClickListener {

    final BulletinBoardViewHolder bulletinCard;
    final Activity activity;

    BulletinUnfollowClickListener(BulletinBoardViewHolder bulletinCard, Activity activity) {
        this.bulletinCard = bulletinCard;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (bulletinCard.bulletinBoard == null)
            return;
        Merchant merchant = AppDatabase.DB.getMerchantById(bulletinCard.bulletinBoard.getMerchantID());
        if (merchant == null)
            return;
        // Trimmed so leading or trailing spaces in the stored name do not appear inside the menu
        // title.
        String merchantName = merchant.getFullName().trim();

        final PopupMenu popup = new PopupMenu(activity, bulletinCard.unfollowIcon);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.unfollow_menu, popup.getMenu());

        // A flag of 1 means the posts are followed, so the item reads "Hide <name>'s post"; any
        // other value gives "Show <name>'s post".
        if (merchant.getFollowingNewsfeed() == 1)
            popup.getMenu().findItem(R.id.menu_unfollow).setTitle(String.format("Hide %s's post", merchantName));
        else
            popup.getMenu().findItem(R.id.menu_unfollow).setTitle(String.format("Show %s's post", merchantName));

        // Force the popup menu to show item icons
        try {
            // Uses reflection to find PopupMenu's declared field named mPopup, make it accessible,
            // and call setForceShowIcon(true) on the object it holds. Any failure on the way, such
            // as a missing field or method, is caught and printed, and the menu then shows without
            // forced icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The merchant passed here is the same object that toggleFollowing will modify and save.
        popup.setOnMenuItemClickListener(new UnfollowMenuItemClickListener(this, merchant));

        // An exception from show is caught and printed, and the card stays unchanged.
        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
