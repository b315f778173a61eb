/*
 * Handles the result of the sync that UserLoadCallback schedules for accounts that need
 * verification. On success it hides loading and replaces the signup activity with HomeActivity. On
 * failure it ends the session, sets the remembered last user id to -1 and shows a general error.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;

class HomeNavigationCallback2  implements ResponseCallback {

	final UserLoadCallback parent;

	HomeNavigationCallback2(UserLoadCallback parent){
		this.parent = parent;
	}

	@Override
	public void onError(ErrorType type, Exception ex) {
		CurrentSession.CURRENT.logout();
		// The next login compares its user id with this stored value, so it will only count as the
		// same user if the returned id is -1.
		AppPreferences.INSTANCE.saveLastLoginUserId(-1);
		parent.activity.hideLoading();
		parent.activity.showErrorMessage(parent.activity.getString(R.string.error_title), parent.activity.getString(R.string.error_general));
	}

	@Override
	public void onSuccess(Object response) {
		parent.activity.hideLoading();
		parent.activity.startActivity(new Intent(parent.activity, HomeActivity.class));
		parent.activity.finish();
	}
}
