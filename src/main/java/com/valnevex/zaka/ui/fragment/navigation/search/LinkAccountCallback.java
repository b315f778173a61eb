/*
 * Handles the reply to linking a Facebook account. On success it stores the Facebook user id in
 * the session's login info and moves on to loginWithFriendsPermission. On failure it reports an
 * error through the ConnectListener.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;

class LinkAccountCallback implements ResponseCallback {
    final SearchFragmentFactory fragment;
    final String friendId;
    final ConnectListener listener;

    LinkAccountCallback(SearchFragmentFactory fragment, String friendId, ConnectListener listener) {
        this.fragment = fragment;
        this.friendId = friendId;
        this.listener = listener;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        if (exception != null) {
            if (exception.getMessage() != null
                    && exception.getMessage().contains("Facebook account already linked")) {
                listener.onError(fragment.getString(R.string.link_account_error));
            } else {
                listener.onError(exception.getMessage());
            }
        } else {
            listener.onError(fragment.getString(R.string.error_no_network));
        }
    }

    @Override
    public void onSuccess(Object response) {
        CurrentSession.CURRENT.getLoginInfo().setFacebookUserID(friendId);
        // Writes the changed login info back through setLoginInfo after editing it in place.
        CurrentSession.CURRENT.setLoginInfo(CurrentSession.CURRENT.getLoginInfo());
        fragment.loginWithFriendsPermission(listener);
    }
}
