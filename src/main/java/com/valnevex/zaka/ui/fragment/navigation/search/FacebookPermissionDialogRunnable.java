/*
 * Builds and shows the dialog that asks the user to link Facebook before friends can be found. OK
 * goes to ConfirmDialogClickListener, Cancel to DialogCancelListener and dismissal to
 * DialogDismissListener, and each of them reaches the fragment and the listener through this
 * object.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.app.AlertDialog;

import com.valnevex.zaka.R;

class FacebookPermissionDialogRunnable
    implements Runnable
{

    FacebookPermissionDialogRunnable(SearchFragmentFactory searchFragmentFactory, ConnectListener connectlistener)
    {
        fragment = searchFragmentFactory;
        callback = connectlistener;
    }

    @Override
    public void run()
    {
        try
        {
            // Without an activity there is no context for the dialog, so nothing is shown and the
            // listener is not called.
            if(fragment.getActivity() != null)
            {
                AlertDialog alertDialog = (new AlertDialog.Builder(fragment.getActivity())).setTitle(fragment.getString(R.string.find_to_facebook)).setMessage(fragment.getString(R.string.facebook_require_find_friends)).setPositiveButton(fragment.getString(R.string.button_ok), new ConfirmDialogClickListener(this)).setNegativeButton(fragment.getString(R.string.cancel), new DialogCancelListener(this)).create();
                alertDialog.setOnDismissListener(new DialogDismissListener(this));
                alertDialog.show();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // A failure while building or showing the dialog is reported with a null message, so
            // InviteCallback only hides the spinner and shows no alert.
            callback.onError(null);
        }
    }

    final SearchFragmentFactory fragment;
    final ConnectListener callback;
}
