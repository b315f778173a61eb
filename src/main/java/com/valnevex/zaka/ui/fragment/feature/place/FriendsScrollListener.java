/*
 * Sends one analytics event whenever the RecyclerView it is attached to stops scrolling. Every
 * event string, and the context passed to AnalyticsHelper, come from the activity held by the
 * information view.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v7.widget.RecyclerView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;

class FriendsScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Used only to reach its activity, which serves as the analytics context and resolves the
     * three string resources.
     */
    final IHLPlaceInformationView informationView;

    FriendsScrollListener(IHLPlaceInformationView informationView) {
        this.informationView = informationView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The base call runs first, before the analytics check.
        super.onScrollStateChanged(recyclerView, newState);

        // The event fires once per finished scroll rather than on every scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            AnalyticsHelper.sendEvent(informationView.activity,
                    informationView.activity.getString(R.string.google_analytics_place_profile_screen),
                    informationView.activity.getString(R.string.google_analytics_onClick),
                    informationView.activity.getString(R.string.google_anaylytics_event_place_friends_with_this_place_scroll));
        }
    }
}
