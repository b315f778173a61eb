/*
 * Finishes a remove-friend request on the profile fragment, and hides the loading indicator first
 * in both outcomes. On success, it resets the friend's confirmations locally and posts a
 * FriendEvent on the default bus. It then runs FriendRemovedRunnable only if the fragment is still
 * added. On error, it shows an alert only when the exception has a message and the fragment is
 * added.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.FriendEvent;

class RemoveFriendCallback implements ResponseCallback
{
    final ProfileRefreshListener outer;

    RemoveFriendCallback( ProfileRefreshListener profilerefreshlistener )
    {
        outer = profilerefreshlistener;
    }

    public void onError(ErrorType errortype, Exception exception)
    {
        outer.profile.hideLoading();
        // The isAdded check keeps getString and the alert from running on a detached fragment.
        if(exception != null && !TextUtils.isEmpty(exception.getMessage()) && outer.profile.isAdded())
        {
            outer.profile.showAlert(outer.profile.getString(R.string.error_title), exception.getMessage());
        }
    }

    public void onSuccess(Object obj )
    {
        outer.profile.hideLoading();
        AppDatabase.DB.resetFriendConfirmations(outer.profile.friend.getUserID());
        de.greenrobot.event.EventBus.getDefault().post(new FriendEvent(outer.profile.friend));
        outer.profile.runIfAdded(new FriendRemovedRunnable(this));
    }
}
