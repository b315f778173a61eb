/*
 * Handles the server's reply to a Facebook unlink request. It first hides the loading indicator.
 * It then either clears the Facebook user ID in the session and queues the button text update, or
 * queues one of two runnables chosen by the exception message.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

class UnlinkFacebookApiCallback implements ResponseCallback{

    final LinkSocialAccountsFragment fragment;

    UnlinkFacebookApiCallback(LinkSocialAccountsFragment linksocialaccountsfragment)
    {
        super();
        fragment = linksocialaccountsfragment;
    }

    public void onError(ErrorType errortype, Exception exception) {
        fragment.hideLoading();
        // A message containing the error_unlinked string queues EmailPasswordDialogRunnable; any
        // other failure passes the exception to ShowErrorRunnable.
        if (exception.getMessage() != null && exception.getMessage().contains(fragment.getString(R.string.error_unlinked)))
            fragment.runIfAdded(new EmailPasswordDialogRunnable(this));
        else
            fragment.runIfAdded(new ShowErrorRunnable(this,exception));
    }

    public void onSuccess(Object data) {
        fragment.hideLoading();
        if (data != null && (data instanceof JSONObject)) {
            // The ID is cleared only when the reply is a JSONObject, but SetLinkTextRunnable is
            // queued for every success.
            CurrentSession.CURRENT.getLoginInfo().setFacebookUserID("");
            CurrentSession.CURRENT.setLoginInfo(CurrentSession.CURRENT.getLoginInfo());
        }
        fragment.runIfAdded(new SetLinkTextRunnable(this));
    }
}
