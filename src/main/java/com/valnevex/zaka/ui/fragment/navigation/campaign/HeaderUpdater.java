/*
 * Runnable that shows or hides the nearby deals header. When visible, it sets the given title,
 * shows a badge with the count of active deals from AppDatabase, and picks the expanded or
 * collapsed arrow drawable. When not visible, it only hides the header view.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;
import android.widget.ImageView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.data.AppDatabase;

class HeaderUpdater implements Runnable {
    final NearbyDealsFragment owner;

    final boolean visible;

    final String title;

    final boolean expandedArrow;

    HeaderUpdater(NearbyDealsFragment owner, boolean visible, String title, boolean expandedArrow) {
        super();
        this.owner = owner;
        this.visible = visible;
        this.title = title;
        this.expandedArrow = expandedArrow;
    }

    public void run() {
        // Nothing happens while headerView is null; headerTitle, badgeCount and collapseIcon are
        // used without their own checks, so they are expected to exist alongside it.
        if(this.owner.headerView != null) {
            if(this.visible) {
                this.owner.headerView.setVisibility(View.VISIBLE);
                this.owner.headerTitle.setText(this.title);
                // The count is read from the database on every run: 3 shows a badge reading "3",
                // while 0 hides the badge.
                int activeDeals = AppDatabase.DB.countActiveDeals();
                if(activeDeals > 0) {
                    this.owner.badgeCount.setVisibility(View.VISIBLE);
                    this.owner.badgeCount.setText(String.valueOf(activeDeals));
                }
                else {
                    this.owner.badgeCount.setVisibility(View.GONE);
                }

                ImageView arrowIcon = this.owner.collapseIcon;
                int arrowRes = this.expandedArrow ? R.drawable.ihl_expanded_arrow : R.drawable.ihl_collapsed_arrow;
                arrowIcon.setImageResource(arrowRes);
            }
            else {
                this.owner.headerView.setVisibility(View.GONE);
            }
        }
    }
}
