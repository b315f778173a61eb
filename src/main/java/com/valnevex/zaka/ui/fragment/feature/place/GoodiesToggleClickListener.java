/*
 * Flips the goodies section between expanded and collapsed on each tap. Each click first sends an
 * analytics event, then sets the view's shared expanded flag, swaps the arrow drawable and calls
 * toggleExpand with the new state on the content view. Because the flag lives on goodiesView, any
 * code that reads it sees the state this listener last set.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.view.AutoHighlightImageView;

class GoodiesToggleClickListener implements View.OnClickListener {
    final IHLPlaceGoodiesView goodiesView;
    final AutoHighlightImageView arrowView;
    final View contentView;

    GoodiesToggleClickListener(IHLPlaceGoodiesView goodiesView, AutoHighlightImageView arrowView, View contentView) {
        this.goodiesView = goodiesView;
        this.arrowView = arrowView;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        // The flag is read before it changes. True takes the collapse path, setting the flag to
        // false and calling toggleExpand(false). False takes the expand path.
        if (goodiesView.expanded) {
            AnalyticsHelper.sendEvent(goodiesView.activity,
                    goodiesView.activity.getString(R.string.google_analytics_place_profile_screen),
                    goodiesView.activity.getString(R.string.google_analytics_onClick),
                    goodiesView.activity.getString(R.string.google_anaylytics_event_place_goodies_tap_expand));
            // The flag is stored before toggleExpand runs, so the next tap takes the other branch.
            goodiesView.expanded = false;
            arrowView.setImageResource(R.drawable.ihl_expanded_arrow);
            goodiesView.toggleExpand(false, contentView);
        } else {
            AnalyticsHelper.sendEvent(goodiesView.activity,
                    goodiesView.activity.getString(R.string.google_analytics_place_profile_screen),
                    goodiesView.activity.getString(R.string.google_analytics_onClick),
                    goodiesView.activity.getString(R.string.google_anaylytics_event_place_goodies_tap_collapse));
            // Same order as the collapse path: event, flag, arrow, then toggleExpand(true).
            goodiesView.expanded = true;
            arrowView.setImageResource(R.drawable.ihl_collapsed_arrow_bb);
            goodiesView.toggleExpand(true, contentView);
        }
    }
}
