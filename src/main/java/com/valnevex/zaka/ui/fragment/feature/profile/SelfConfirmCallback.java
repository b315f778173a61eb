/*
 * Handles a self-confirm request on a friend profile. Success sets selfConfirmed to 1 and saves
 * the friend, with type 3, to the local database. On failure, if the fragment is added, the
 * add-friend view is restored.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;

class SelfConfirmCallback implements ResponseCallback
{
    final FriendProfileFragment outer;

    SelfConfirmCallback( FriendProfileFragment friendprofilefragment )
    {
        outer = friendprofilefragment;
    }

    public void onError(ErrorType z, Exception exception )
    {
        outer.runIfAdded(new ShowEmptyViewRunnable(this));
    }

    public void onSuccess(Object obj )
    {
        outer.friend.selfConfirmed = 1;
        AppDatabase.DB.saveFriend(outer.friend);
        AppDatabase.DB.saveFriendType(outer.friend, 3);
    }
}
