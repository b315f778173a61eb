/*
 * Shows the loading views and hides the list's empty view while a load runs; any exception from
 * finding or updating a view is printed and ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import com.valnevex.zaka.R;

class ShowLoadingRunnable implements Runnable {
    final PlacesMapFragment fragment;

    ShowLoadingRunnable(PlacesMapFragment placesMapFragment) {
        this.fragment = placesMapFragment;
    }

    public void run() {
        try {
            this.fragment.findViewById2(R.id.feed_comments_loading).setVisibility(View.VISIBLE);
            this.fragment.findViewById2(R.id.progressBar1).setVisibility(View.GONE);
            this.fragment.findViewById2(R.id.progressBar1).setVisibility(View.VISIBLE);
            // listView can be null here, so the empty view is hidden only when the list exists.
            if (this.fragment.listView != null) {
                this.fragment.listView.hideEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
