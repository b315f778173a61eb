/*
 * Shows a "Dismissed!" DeclineDialog once FavoriteCallback succeeds, then schedules
 * DismissDeclinedDialogTask to close it. If showing throws, the trace is printed and no dismissal
 * is scheduled.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Bundle;
import android.os.Handler;

import com.valnevex.zaka.ui.fragment.feature.callback.DeclineDialog;

class ShowDeclinedDialogTask implements Runnable {

    final FavoriteCallback parent;

    ShowDeclinedDialogTask(FavoriteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            final DeclineDialog fragmentDialog = new DeclineDialog();
            Bundle args = new Bundle();
            args.putString("message", "Dismissed!");
            fragmentDialog.setArguments(args);
            fragmentDialog.show(parent.fragment.getFragmentManager(), "Merchant.Decline");

            // The delay is 3500 ms, longer than the 1500 ms used for the added dialog.
            new Handler().postDelayed(new DismissDeclinedDialogTask(this, fragmentDialog), 3500);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
