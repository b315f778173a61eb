/*
 * Sends one analytics event each time the private photo RecyclerView it is attached to stops
 * scrolling. Its activity provides the context and every event string.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v7.widget.RecyclerView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;

class PhotoPrivateScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Used only to reach its activity, both as the analytics context and to resolve the string
     * resources.
     */
    final IHLPlacePhotoView photoView;

    PhotoPrivateScrollListener(IHLPlacePhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The base call runs first, before the analytics check.
        super.onScrollStateChanged(recyclerView, newState);

        // The event fires once per finished scroll of the private photo list.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            AnalyticsHelper.sendEvent(photoView.activity,
                    photoView.activity.getString(R.string.google_analytics_place_profile_screen),
                    photoView.activity.getString(R.string.google_analytics_onClick),
                    photoView.activity.getString(R.string.google_anaylytics_event_place_photos_rec_private_scroll));
        }
    }
}
