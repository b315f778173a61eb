/*
 * Handles the negative button of the Facebook permission dialog by clearing the fragment's
 * awaitingFacebookLogin flag, reaching the fragment through the runnable that built the dialog.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.content.DialogInterface;

class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    DialogCancelListener(FacebookPermissionDialogRunnable facebookpermissiondialogrunnable) {
        owner = facebookpermissiondialogrunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.fragment.awaitingFacebookLogin = false;
    }

    final FacebookPermissionDialogRunnable owner;
}
