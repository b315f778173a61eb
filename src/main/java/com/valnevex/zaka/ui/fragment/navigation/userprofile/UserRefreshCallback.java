/*
 * Handles a profile refresh. A JSON object replaces the session user and posts DeleteEvent so the
 * fragment redraws its avatar, while a failure only hides the spinner.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.DeleteEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.User;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class UserRefreshCallback implements ResponseCallback {

	final EditProfilePhotosFragment fragment;

	UserRefreshCallback(EditProfilePhotosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(ErrorType type, Exception exception) {
		fragment.hideLoading();
	}

	@Override
	public void onSuccess(Object data) {
		if (data instanceof JSONObject) {
			fragment.hideLoading();
			User oldUser = CurrentSession.CURRENT.getUser();
			User newUser = new User((JSONObject) data);
			// A verified email flag is never lost here. If the old user had 1, the new user gets 1
			// whatever the reply says, and otherwise the reply's value stands.
			if (oldUser.getEmailVerified() == 1) {
				newUser.setEmailVerified(1);
			}
			CurrentSession.CURRENT.setUser(newUser);
			EventBus.getDefault().post(new DeleteEvent());
		} else {
			onError(ErrorType.BadReponse, null);
		}
	}
}
