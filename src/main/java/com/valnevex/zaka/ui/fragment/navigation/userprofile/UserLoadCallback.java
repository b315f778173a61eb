/*
 * Refreshes the signed-in user from a server reply. The JSON object is turned into a User, stored
 * in CurrentSession, and a DeleteEvent is then posted on the default EventBus. Both paths hide the
 * loading indicator, and a non-object reply goes to onError with BadReponse.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.DeleteEvent;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class UserLoadCallback implements ResponseCallback {

    final EditProfileFragment fragment;

    UserLoadCallback(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.BadReponse, null);
        } else {
            fragment.hideLoading();
            User user = new User((JSONObject) response);
            // A verified email survives the refresh. If the session's current user has 1, the new
            // user is set to 1 even when the reply says otherwise; if the reply already has 1, it
            // is kept.
            if (CurrentSession.CURRENT.getUser().getEmailVerified() == 1){
                user.setEmailVerified(1);
            }
            CurrentSession.CURRENT.setUser(user);
            // Posted after setUser, so subscribers that read CurrentSession see the new user.
            EventBus.getDefault().post(new DeleteEvent());
        }
    }
}
