/*
 * Handles the reply to a friend removal started by FriendDeleteThread, and reaches the fragment
 * and the friend through that thread. On success FriendDeleteSuccessRunnable drops the cached
 * record; on failure the loading indicator is hidden and the exception's message is shown.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class FriendDeleteCallback implements ResponseCallback {

    final FriendDeleteThread thread;

    FriendDeleteCallback(final FriendDeleteThread thread) {
        this.thread = thread;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        thread.fragment.hideLoading();
        // No alert is shown for a null exception, an empty message, or a detached fragment.
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && thread.fragment.isAdded()) {
            thread.fragment.showAlert(thread.fragment
                .getString(R.string.error_title), e.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        thread.fragment.runIfAdded(new FriendDeleteSuccessRunnable(this));
    }
}
