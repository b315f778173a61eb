/*
 * Creates and holds the app's Google Analytics trackers. The first getInstance call builds the
 * instance with that call's context and fills a static map with three trackers. The app tracker
 * comes from a literal property ID, and the global and e-commerce trackers come from XML
 * resources. Later calls return the same instance and ignore their context.
 */
package com.valnevex.zaka.sync.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.valnevex.zaka.R;
import com.valnevex.zaka.TrackerType;

import java.util.HashMap;

public class AnalyticsManager {

    private static String TAG = AnalyticsManager.class.getName();
    public static AnalyticsManager instance;
    /**
     * Static map shared by all instances; each construction replaces the three entries.
     */
    static HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    public AnalyticsManager(Context mContext) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);


        Tracker tracker = analytics.newTracker("UA-00000000-0");
        trackers.put(TrackerType.APP_TRACKER, tracker);

        // Global tracker, configured from global_tracker.xml
        trackers.put(TrackerType.GLOBAL_TRACKER, analytics.newTracker(R.xml.global_tracker));

        //assign E-commerce tracker, using ecommerce_tracker.xml
        trackers.put(TrackerType.ECOMMERCE_TRACKER, analytics.newTracker(R.xml.ecommerce_tracker));

    }

    /**
     * Returns null for a type with no entry.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        return trackers.get(trackerId);
    }

    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        }
        return instance;
    }
}
