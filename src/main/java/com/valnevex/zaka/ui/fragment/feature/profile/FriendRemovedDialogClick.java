/*
 * Handles OK in the friend-removed dialog. It marks the profile fragment as needing a refresh,
 * starts that refresh, then dismisses the dialog.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.content.DialogInterface;

class FriendRemovedDialogClick
    implements android.content.DialogInterface.OnClickListener
{
    final FriendRemovedRunnable outer;

    FriendRemovedDialogClick( FriendRemovedRunnable friendremovedrunnable )
    {
        outer = friendremovedrunnable;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Walks up the chain from this runnable to the remove-friend callback, then to its
        // listener, whose profile field is the fragment.
        outer.outer.outer.profile.needsRefresh = true;
        outer.outer.outer.profile.refresh();
        dialoginterface.dismiss();
    }
}
