/*
 * Sends Google Analytics hits through the app tracker held by AnalyticsManager. Each method first
 * checks its key string, the screen name or the category, and does nothing when it is null or
 * empty. Otherwise it fetches the tracker, enables advertising-ID collection and sends one hit. A
 * screen name set on the tracker stays on it for later hits.
 */
package com.valnevex.zaka.sync.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valnevex.zaka.TrackerType;

public class AnalyticsHelper {

    public static void sendScreenView(Context context, String screenName)   {
        if (isNotEmpty(screenName)) {
            // Get tracker via app singleton
            Tracker t = AnalyticsManager.getInstance(context).getTracker(
                    TrackerType.APP_TRACKER);
            t.enableAdvertisingIdCollection(true);
            // Set screen name
            t.setScreenName(screenName);
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void sendScreenTiming(Context context, String screenName, long startTime) {
        if (isNotEmpty(screenName)) {
            // Get tracker via app singleton
            Tracker t = AnalyticsManager.getInstance(context).getTracker(
                    TrackerType.APP_TRACKER);
            t.enableAdvertisingIdCollection(true);
            // Set screen name
            t.setScreenName(screenName);
            // startTime must be a System.currentTimeMillis reading; a screen opened at 10000 ms
            // and timed at 12500 ms reports 2500 ms.
            long elapsed = System.currentTimeMillis() - startTime;
            long endTime = elapsed;
            t.send(new HitBuilders.TimingBuilder().setCategory("Screen View Duration").setValue(endTime).build());
        }
    }

    public static void sendEvent(Context context, String category, String action, String label) {
        if (isNotEmpty(category)) {
            Tracker t = AnalyticsManager.getInstance(context).getTracker(TrackerType.APP_TRACKER);
            t.enableAdvertisingIdCollection(true);
            // Action and label are passed as given and may be null; only the category is checked.
            t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }

    private static boolean isNotEmpty(String str)  {
        return !TextUtils.isEmpty(str);
    }

    public static void sendEndScreen(Context context, String screenName) {
        if (isNotEmpty(screenName)) {
            // Get tracker via app singleton
            Tracker t = AnalyticsManager.getInstance(context).getTracker(
                    TrackerType.APP_TRACKER);
            t.enableAdvertisingIdCollection(true);
            // Set screen name
            t.setScreenName(screenName);
            // Records leaving a screen as an event with a fixed category and action, not as a
            // timing.
            t.send(new HitBuilders.EventBuilder().setCategory("End Screen").setAction("transition").build());
        }
    }
}
