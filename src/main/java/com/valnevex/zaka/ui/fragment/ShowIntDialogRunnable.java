/*
 * Runnable that shows a one-button alert from title and description resource ids for a
 * BaseLoadingFragment; any exception while building or showing it is printed and dropped.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.AlertDialog;

class ShowIntDialogRunnable implements Runnable {
    final BaseLoadingFragment fragment;
    final int title, desc;

    ShowIntDialogRunnable(BaseLoadingFragment fragment, int title, int desc) {
        this.fragment = fragment;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void run() {
        try {
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(title).setMessage(desc)
                    .setNegativeButton(android.R.string.ok, null)
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
