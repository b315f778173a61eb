/*
 * Hides the loading view feed_comments_loading when run; any exception from finding or updating it
 * is printed and ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import com.valnevex.zaka.R;

class HideLoadingRunnable implements Runnable {
    final PlacesMapFragment fragment;

    HideLoadingRunnable(PlacesMapFragment placesMapFragment) {
        this.fragment = placesMapFragment;
    }

    public void run() {
        try {
            this.fragment.findViewById2(R.id.feed_comments_loading).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
