package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;

/**
 * Handles the reply to adding an email login. On success the email is stored in the login info
 * and the Facebook unlink that needed it is sent again.
 */
class EmailUpdateCallback implements ResponseCallback {
    final LinkSocialAccountsFragment fragment;
    final String email;

    EmailUpdateCallback(LinkSocialAccountsFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        fragment.hideLoading();
        if (fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : fragment.getString(R.string.error_general));
        }
    }

    @Override
    public void onSuccess(Object data) {
        CurrentSession.CURRENT.getLoginInfo().setEmail(email);
        CurrentSession.CURRENT.setLoginInfo(CurrentSession.CURRENT.getLoginInfo());
        fragment.unlinkFacebook();
    }
}
