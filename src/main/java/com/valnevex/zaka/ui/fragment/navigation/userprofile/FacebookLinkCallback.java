package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

/**
 * Handles the link status from the server. Without progress (the screen opening) only the button
 * state follows the status; with progress (a tap on the button) a linked account is unlinked and
 * an unlinked one starts the Facebook login to link.
 */
class FacebookLinkCallback implements ResponseCallback {
    final LinkSocialAccountsFragment fragment;
    final boolean showProgress;

    FacebookLinkCallback(LinkSocialAccountsFragment fragment, boolean showProgress) {
        this.fragment = fragment;
        this.showProgress = showProgress;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        fragment.hideLoading();
        if (showProgress && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : fragment.getString(R.string.error_general));
        }
    }

    @Override
    public void onSuccess(Object data) {
        boolean linked = data instanceof JSONObject && ((JSONObject) data).optInt("Facebook") == 1;
        if (showProgress) {
            fragment.hideLoading();
            LinkSocialAccountsFragment.changeFacebookLink(fragment, !linked);
        } else if (linked) {
            fragment.showLinkedState();
        } else {
            fragment.showUnlinkedState();
        }
    }
}
