/*
 * Sends one analytics event each time the friend list's scroll state changes, so a single fling
 * can report several events as the state passes through dragging, settling and idle.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v7.widget.RecyclerView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;

/**
 * a listener, which is addressed on scroll in the friend list
 */

class PlaceFriendScrollListener extends RecyclerView.OnScrollListener {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceFriendScrollListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int dx) {
        super.onScrollStateChanged(recyclerView, dx);
        // The new state value, named dx here, is never inspected; every state, idle included, logs
        // the same event.
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_friends_with_this_place_scroll));
    }
}
