/*
 * Runs after the "Dismissed!" decline dialog has been shown. It dismisses the dialog and, if the
 * fragment is still added to a HomeActivity, pops the current fragment. Exceptions are printed and
 * swallowed.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.callback.DeclineDialog;

class DismissDeclinedDialogTask implements Runnable {

    final ShowDeclinedDialogTask parent;
    final DeclineDialog dialog;

    DismissDeclinedDialogTask(ShowDeclinedDialogTask parent, DeclineDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
            // The fragment is reached through two links: ShowDeclinedDialogTask, then the
            // FavoriteCallback that created it.
            FragmentActivity activity = parent.parent.fragment.getActivity();
            if (activity != null && (activity instanceof HomeActivity) && parent.parent.fragment.isAdded()) {
                ((HomeActivity) parent.parent.fragment.getActivity()).popCurrentFragment();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
