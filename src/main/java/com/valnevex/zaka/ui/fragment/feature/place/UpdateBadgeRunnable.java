/*
 * Shows the goodies badge with the database's active-deal count (for example, 3 shows the text 3)
 * or hides it when the count is 0 or less. It does nothing before initTabs has set the badge.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;

class UpdateBadgeRunnable implements Runnable {
    final PlacesAndGoodiesFragment fragment;


    UpdateBadgeRunnable(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.goodiesBadge != null) {
            int count = AppDatabase.DB.countActiveDeals();
            if (count > 0) {
                fragment.goodiesBadge.setVisibility(View.VISIBLE);
                fragment.goodiesBadge.setText(String.valueOf(count));
            } else {
                fragment.goodiesBadge.setVisibility(View.GONE);
            }
        }
    }
}
