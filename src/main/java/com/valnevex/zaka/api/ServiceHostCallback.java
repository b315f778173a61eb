/*
 * Handles the service-host reply. A success publishes the returned URL as a TitleEvent on the
 * default EventBus. An error whose message is JSON with ErrorType UpdateNeeded clears the saved
 * login and the session, then sends the update link to the login screen. Every other error posts a
 * ClickEvent.
 */
package com.valnevex.zaka.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnevex.zaka.ZakaApplication;
import com.valnevex.zaka.event.ClickEvent;
import com.valnevex.zaka.event.TextEvent;
import com.valnevex.zaka.event.TitleEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.IHLLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceHostCallback implements ResponseCallback {

    final Activity activity;

    ServiceHostCallback(Activity activity) {
        this.activity=activity;
    }
    public void onError(ErrorType errorType, Exception e) {
        boolean notLoggedOut=true;
        String errorMsg = e.getMessage();

        //an UpdateNeeded error means the app must be updated before it can be used
        if(!TextUtils.isEmpty(errorMsg)) {
            try {
                // The error message is expected to hold the server's JSON body. A message that is
                // not JSON throws JSONException, which is ignored, so control falls through to the
                // ClickEvent.
                JSONObject jsonObject = new JSONObject(errorMsg);
                if ( !jsonObject.isNull("ErrorType") && jsonObject.getString("ErrorType").equals("UpdateNeeded")) {
                    // A missing or null CustAppDLLink leaves the link empty.
                    String appUrl="";
                    if(!jsonObject.isNull("CustAppDLLink"))
                        appUrl=jsonObject.getString("CustAppDLLink");

                    //invalidate any previous login attempt
                    AppPreferences.INSTANCE.clearLastLoginUser();
                    //log the user out if any facebook session exists
                    CurrentSession.CURRENT.logoutFacebook();
                    // log the user out
                    CurrentSession.CURRENT.logout();

                    // If the login screen is already in front, it receives the link as a
                    // TextEvent. Otherwise a new login activity starts with the UpdateNeeded flag
                    // and the link, and the calling activity is finished. Session state is cleared
                    // before either path.
                    if(ZakaApplication.getCurrentActivity()!=null && ZakaApplication.getCurrentActivity() instanceof IHLLoginActivity)
                       de.greenrobot.event.EventBus.getDefault().post(new TextEvent(appUrl));
                    else {
                        Intent intent = new Intent(activity, IHLLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("UpdateNeeded", true);
                        intent.putExtra("AppUpdateUrl", appUrl);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    // Marks the update case as handled, so the ClickEvent below is skipped.
                    notLoggedOut =false;
                }
            }
            catch(JSONException ex) {}
        }
        if(notLoggedOut)
            de.greenrobot.event.EventBus.getDefault().post(new ClickEvent());
    }

    public void onSuccess(Object result) {
        try {
            // optString yields an empty string when ServiceHostURL is absent, so a reply without
            // it still posts a TitleEvent.
            String serviceHostUrl = ((JSONObject) result).optString("ServiceHostURL");

            de.greenrobot.event.EventBus.getDefault().post(new TitleEvent(serviceHostUrl));

        } catch(Exception e) {
            // A result that is not a JSONObject fails the cast and is sent on to onError, with its
            // text as the message.
            onError(ErrorType.RequestFailed, new ApiException(result.toString()));
        }
    }
}
