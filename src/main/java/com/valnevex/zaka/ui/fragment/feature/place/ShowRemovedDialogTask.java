/*
 * Shows a "Place Removed" alert on the fragment's activity whose only button, OK, is handled by
 * RemovedDialogClickListener. Because it is not cancelable, a back press does not dismiss it. Any
 * exception is printed and swallowed.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.AlertDialog;

class ShowRemovedDialogTask implements Runnable {

    final PlaceProfileFragment fragment;

    ShowRemovedDialogTask(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage("Place Removed")
                    .setCancelable(false)
                    .setPositiveButton("OK", new RemovedDialogClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
