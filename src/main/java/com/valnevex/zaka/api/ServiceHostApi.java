/*
 * Asks the server which service host the app should use. It reports the app name, this package's
 * versionCode and the requested environment, and posts them outside the /t/api tree. The reply
 * goes to ServiceHostCallback, which gets the activity so it can navigate.
 */
package com.valnevex.zaka.api;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHostApi  extends ImageUrls {

    private static final String TAG = ServiceHostApi.class.getName();

    public static void requestServiceHost(Activity activity, String environment) {
        PackageInfo pinfo = null;
        try {
            pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) { }

        Map<String, String> headers = getCommonParams();
        String actionurl = "/api/versions/getServiceHostURL";

        JSONObject json = new JSONObject();
        try {
            json.put("appName", "ZakaAndroid");
            // If the package lookup failed, clientVersion is sent as an empty string instead of
            // the integer version code.
            json.put("clientVersion", (pinfo == null?"":pinfo.versionCode));

            json.put("environment", environment);
        } catch (JSONException e) { }
        headers.put("params",json.toString());
        ApiClient.getInstance().post(actionurl, null, headers, new ServiceHostCallback(activity));
    }

}
