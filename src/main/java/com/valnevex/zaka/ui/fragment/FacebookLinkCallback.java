/*
 * Server response handler for linking a Facebook user id to the current account, created for
 * UploadPrivatePhotoFragment. On success it stores the id in the session's login info and
 * continues with the publish-permission login. On failure it turns the exception into a message
 * for the LinkResultListener.
 */
package com.valnevex.zaka.ui.fragment;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;

class FacebookLinkCallback implements ResponseCallback {
    final LinkResultListener callback;
    final String facebookUserId;
    final UploadPrivatePhotoFragment fragment;


    FacebookLinkCallback(UploadPrivatePhotoFragment fragment,
                         String facebookUserId, LinkResultListener callback) {
        this.fragment = fragment;
        this.facebookUserId = facebookUserId;
        this.callback = callback;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        if (e != null) {
            // A server message containing the already-linked text is replaced by the localized
            // link error; other messages are passed through unchanged.
            if (e.getMessage() != null
                    && e.getMessage().contains("Facebook account already linked")) {
                callback.onError(fragment
                        .getString(R.string.link_account_error));
            } else {
                callback.onError(e.getMessage());
            }
        } else {
            // A null exception is reported as no network.
            callback.onError(fragment.getString(R.string.error_no_network));
        }
    }

    @Override
    public void onSuccess(Object o) {
        CurrentSession.CURRENT.getLoginInfo().setFacebookUserID(facebookUserId);
        // Writes the modified login info back through the session setter rather than relying only
        // on the in-place change.
        CurrentSession.CURRENT.setLoginInfo(CurrentSession.CURRENT
                .getLoginInfo());
        fragment.loginWithPublishPermissions(callback);
    }
}
