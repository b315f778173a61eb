/*
 * Buffers UI events in memory and posts them to the server in batches. logEvent appends to the
 * static pendingEvents array. The constructor starts a HeartbeatRunnable thread that posts a
 * FlushRunnable to this service's Handler every minute, so flush runs on the Handler's thread.
 * flush reads pendingEvents, which only the constructor creates, so getInstance must run first.
 */
package com.valnevex.zaka.api;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valnevex.zaka.core.CurrentSession;

public class EventService extends ImageUrls {

    private static EventService instance = null;
    static JSONArray pendingEvents;
    Handler handler;

    private EventService() {
        pendingEvents = new JSONArray();
        // The no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call must come from a thread that has one. Flushes then run on that thread.
        handler = new Handler();
        Thread thread = new Thread(new HeartbeatRunnable(this));
        thread.start();
    }

    public static EventService getInstance() {
        if (instance == null) {
            instance = new EventService();
        }
        return instance;
    }

    /**
     * Each argument becomes one key of the event object, appended in call order. Nothing is sent
     * until the next flush.
     */
    public void logEvent(String EventName, String EventType, Integer EntityID, String EntityType, Integer ParentID, String ParentType) {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put("EventName", EventName);
        eventMap.put("EventType", EventType);
        eventMap.put("EntityID", EntityID);
        eventMap.put("EntityType", EntityType);
        eventMap.put("EntityParentID", ParentID);
        eventMap.put("EntityParentType", ParentType);
        JSONObject params = new JSONObject(eventMap);
        pendingEvents.put(params);
    }


    public static void flush() {

        // An empty buffer or a logged-out session leaves the events queued for a later heartbeat.
        if (pendingEvents.length() > 0 && CurrentSession.CURRENT.isLoggedIn()) {
            Map<String, String> headers = getCommonParams();
            JSONObject json = new JSONObject();
            try {
                json.put("Events", pendingEvents);
            } catch (JSONException e) { }
            // The batch leaves the buffer now, so events logged while it is in flight wait for
            // the next flush.
            pendingEvents = new JSONArray();

            headers.put("params",json.toString());
            ApiClient.getInstance().post("/t/api/client/uievent", null, headers, new FlushCallback());
        }
    }
}
