/*
 * Toggles the bulletin section between expanded and collapsed on each tap. The shared expanded
 * flag on the IHLPlaceBulletin view stays in step with the arrow drawable and with the animation
 * it starts. Each tap logs an analytics event, flips the flag, swaps the arrow image and asks the
 * view to animate the content, passing the current item count.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.view.AutoHighlightImageView;

import java.util.ArrayList;

class BulletinExpandClickListener implements View.OnClickListener {

    final IHLPlaceBulletin view;
    final AutoHighlightImageView arrow;
    final View content;
    /**
     * Only its size is read, and only at click time, so items added after construction are
     * counted.
     */
    final ArrayList items;

    BulletinExpandClickListener(IHLPlaceBulletin view, AutoHighlightImageView arrow, View content, ArrayList items) {
        this.view = view;
        this.arrow = arrow;
        this.content = content;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // The flag is read before it is flipped, so the branch taken reflects the state before the
        // tap. The new value is written before animateExpand runs.
        if (view.expanded) {
            AnalyticsHelper.sendEvent(view.activity, view.activity.getString(R.string.google_analytics_place_profile_screen), view.activity.getString(R.string.google_analytics_onClick), view.activity.getString(R.string.google_anaylytics_event_place_bulletin_board_expand));
            view.expanded = false;
            arrow.setImageResource(R.drawable.ihl_expanded_arrow);
            view.animateExpand(false, content, items.size());
        } else {
            AnalyticsHelper.sendEvent(view.activity, view.activity.getString(R.string.google_analytics_place_profile_screen), view.activity.getString(R.string.google_analytics_onClick), view.activity.getString(R.string.google_anaylytics_event_place_bulletin_board_collapse));
            view.expanded = true;
            arrow.setImageResource(R.drawable.ihl_collapsed_arrow_bb);
            view.animateExpand(true, content, items.size());
        }
    }
}
