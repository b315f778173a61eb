/*
 * Switches the add-friends screen to the social-media tab and records the change. It ends the
 * in-app analytics screen, starts the social-media one, resets the fragment's startTime and logs a
 * view event for Facebook friend adding.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;

class SocialTypeClickListener implements View.OnClickListener {
    final SearchFragmentFactory fragment;

    SocialTypeClickListener(SearchFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchTab(AddFriendsType.TYPE_SOCIAL);
        AnalyticsHelper.sendEndScreen(fragment.getActivity(),
                fragment.getResources().getString(R.string.google_analytics_add_friends_ihl_screen));
        AnalyticsHelper.sendScreenView(fragment.getActivity(),
                fragment.getResources().getString(R.string.google_analytics_add_friends_social_media_screen));
        // Reset so that later timing counts from this tab switch.
        fragment.startTime = System.currentTimeMillis();
        EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_myfriends_addfriend_fbaddfriends),
                fragment.getString(R.string.custom_tracker_view), null, null, null, null);
    }
}
