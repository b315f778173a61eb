/*
 * Opens or closes the hours list with a 300 ms HeightAnimation, using the view's loading flag as
 * the open/closed toggle. The target height is computed from the adapter's row count and the
 * view's index, which TodayHoursUpdater sets to the number of entries with notes. The listener's
 * onToggleComplete is called after each click, whether or not an animation started.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.HeightAnimation;

class InfoToggleClickListener implements View.OnClickListener {
    final IHLPlaceInformationView informationView;

    InfoToggleClickListener(IHLPlaceInformationView informationView) {
        this.informationView = informationView;
    }

    @Override
    public void onClick(View v) {
        // True takes the first branch, which clears the flag and animates only if the list is
        // visible. False sets the flag and animates only if the list is hidden.
        if (informationView.loading) {
            informationView.loading = false;

            if (informationView.hoursList.getVisibility() == View.VISIBLE && informationView.hoursList.getAdapter() != null) {
                // Each row counts 24dp, plus 4dp in total. For 7 rows, with dpToPx returning dp
                // unchanged, this gives 7*24+4 = 172.
                int wHeight = informationView.hoursList.getAdapter().getCount() * ScreenUtils.dpToPx(informationView.getContext(), 24.0F) + ScreenUtils.dpToPx(informationView.getContext(), 4.0F);
                // Adds 16dp per noted entry. With index 2, the target becomes 172+32 = 204. The
                // third argument is 1 here and 0 in the other branch.
                HeightAnimation animation = new HeightAnimation(informationView.hoursList, 300, 1, informationView.index * ScreenUtils.dpToPx(informationView.getContext(), 16.0F) + wHeight);
                informationView.startAnimation(animation);
            }
        } else {
            informationView.loading = true;

            // With no adapter, the flag still flips but no animation starts.
            if (informationView.hoursList.getVisibility() != View.VISIBLE && informationView.hoursList.getAdapter() != null) {
                int wHeight = informationView.hoursList.getAdapter().getCount() * ScreenUtils.dpToPx(informationView.getContext(), 24.0F) + ScreenUtils.dpToPx(informationView.getContext(), 4.0F);
                HeightAnimation animation = new HeightAnimation(informationView.hoursList, 300, 0, informationView.index * ScreenUtils.dpToPx(informationView.getContext(), 16.0F) + wHeight);
                informationView.startAnimation(animation);
            }
        }

        // Called even when neither branch animated.
        if (informationView.listener != null) {
            informationView.listener.onToggleComplete();
        }
    }
}
