/*
 * Handles the server's reply to a Facebook link request. It first hides the loading indicator. It
 * then either records the returned Facebook user ID in the session and updates the button, or
 * picks one of two error alerts by the exception message.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

class LinkFacebookApiCallback implements ResponseCallback {
    final LinkSocialAccountsFragment fragment;

    LinkFacebookApiCallback(LinkSocialAccountsFragment linksocialaccountsfragment)
    {
        super();
        fragment = linksocialaccountsfragment;
    }

    public void onError(ErrorType errortype, Exception exception)  {
        fragment.hideLoading();
        // A message containing the error_linked string gets the fixed localized alert; any other
        // failure shows its own message.
        if (exception.getMessage() != null && exception.getMessage().contains(fragment.getString(R.string.error_linked)))
            fragment.runIfAdded(new LinkErrorRunnable(this));
        else
            fragment.runIfAdded(new LinkExceptionRunnable(this,exception));
    }

    public void onSuccess(Object data) {
        fragment.hideLoading();
        if (data != null && (data instanceof JSONObject)) {
            // optString yields an empty ID when FBUserID is absent, and the success runnable is
            // queued even when data is not a JSONObject.
            String facebookID = ((JSONObject) data).optString("FBUserID", "");
            CurrentSession.CURRENT.getLoginInfo().setFacebookUserID(facebookID);
            CurrentSession.CURRENT.setLoginInfo(CurrentSession.CURRENT.getLoginInfo());
        }
        fragment.runIfAdded(new LinkSuccessRunnable(this));
    }
}
