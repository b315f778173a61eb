/*
 * Wraps the Mixpanel client in a single enum instance. initialize creates the shared client, track
 * sends events stamped with the current time, and registerUserProperties attaches user and app
 * details as super properties for later events. Until initialize has run, nothing is sent to
 * Mixpanel. The instance also keeps a random session id, which resetSessionId replaces.
 */
package com.valnevex.zaka.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.DateUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public enum MixpanelTracker {
    INSTANCE;

    /**
     * The field is static, so every call uses the client set by the latest initialize call.
     */
    private static MixpanelAPI mixpanel;

    private String sessionId = UUID.randomUUID().toString();

    public void resetSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    public void initialize(Context context) {
        mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");
    }

    // Mixpanel Event
    public void track(String eventName, JSONObject eventProperties) {
        if (mixpanel != null && eventProperties != null) {
            try {
                // Adds "Date" to the caller's own object and replaces any "Date" it already holds.
                // If the put fails, the error is printed and the event is still sent.
                eventProperties.put("Date", DateUtils.nowIsoMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mixpanel.track(eventName, eventProperties);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void registerUserProperties(Context context) {
        JSONObject user = new JSONObject();
        try {
            user.put("Platform", "android");

            String userName = "";
            // Needs a current login. The email is preferred, the user's login ID is the fallback,
            // and "NoUserName" is used when both are empty.
            if (TextUtils.isEmpty(CurrentSession.CURRENT.getLoginInfo().getEmail())) {
                userName = CurrentSession.CURRENT.getUser().getLoginID();
            } else {
                userName = CurrentSession.CURRENT.getLoginInfo().getEmail();
            }
            user.put("UserName", (TextUtils.isEmpty(userName)) ? "NoUserName" : userName);
            user.put("UserID", CurrentSession.CURRENT.getLoginInfo().getUserId());

            PackageInfo pInfo = null;
            try {
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Only the first space-separated word of versionName is kept. If the package lookup
            // fails, the version is an empty string.
            user.put("AppVersion", (pInfo == null) ? "" : pInfo.versionName.split(" ")[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Registration sits outside the try, so if a put fails, the fields added before it are
        // still registered.
        if (mixpanel != null) {
            mixpanel.registerSuperProperties(user);
        }
    }
}
