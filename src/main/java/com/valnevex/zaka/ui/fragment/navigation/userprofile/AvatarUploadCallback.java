/*
 * Handles the server reply to an avatar upload for the edit-profile fragment. Both outcomes hide
 * the loading indicator first. On success it posts AvatarUpdatedRunnable through runIfAdded and
 * reloads the user's albums; on failure it shows the exception's message.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Image;

class AvatarUploadCallback implements ResponseCallback {

    final EditProfileFragment fragment;
    final Image image;

    AvatarUploadCallback(final EditProfileFragment fragment, final Image image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.hideLoading();
        // No alert is shown when the exception is null, when its message is empty, or when the
        // fragment is detached.
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment
                .getString(R.string.error_title), e.getMessage());
        }
    }
    @Override
    public void onSuccess(Object response) {
        fragment.hideLoading();
        fragment.runIfAdded(new AvatarUpdatedRunnable(this));
        // Called directly and not through runIfAdded, so the album reload starts either way.
        fragment.loadUserAlbums();
    }
}
