package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;

/**
 * a task, which sets up the toolbar and the dropdown menu items of the place
 */
class PlaceMenuSetupTask implements Runnable {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceMenuSetupTask(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }

    /**
     * merchant and dropdownMenu must be non-null here, because both are used without checks.
     */
    @Override
    public void run() {
        // set up the back button of the toolbar
        fragment.setupBackButton(fragment.toolbar);


        // the menu items depend on whether the place is public
        if (fragment.merchant.isPublic()) {
            // Items are addressed from the end of the menu, and count-3 and count-4 form a pair
            // with exactly one shown. With 10 items those are indexes 7 and 6. Adding or removing
            // trailing items shifts every offset below.
            fragment.dropdownMenu.showItem((fragment.dropdownMenu.getItemCount() - 3));
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 4);
        } else {
            fragment.dropdownMenu.hideItem((fragment.dropdownMenu.getItemCount() - 3));
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 4);
        }

        // The notification and newsfeed items change only if a stored merchant is found by
        // getMerchantID(). Otherwise they keep their current visibility.
        if (fragment.merchant instanceof Merchant) {
            // show the corresponding menu items according to the current merchant settings of the customer
            Merchant similarMerchant = AppDatabase.DB.getMerchantById(((Merchant) fragment.merchant).getMerchantID());
            if (similarMerchant != null) {
                // notifications
                if (similarMerchant.getFollowingNotification() == 1) {
                    // count-5/count-6 and count-7/count-8 are further pairs. A setting of exactly
                    // 1 shows the second item of the pair, and any other value shows the first.
                    fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 5);
                    fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 6);
                } else {
                    fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 6);
                    fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 5);
                }
                // newsfeed
                if (similarMerchant.getFollowingNewsfeed() == 1) {
                    fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 7);
                    fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 8);
                } else {
                    fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 8);
                    fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 7);
                }
            }
        }

        // mark the place views for a refresh
        fragment.needsRefresh = true;

        fragment.bindPlaceViews();
    }
}
