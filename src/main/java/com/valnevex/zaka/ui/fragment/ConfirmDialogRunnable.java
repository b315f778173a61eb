/*
 * Runnable that builds and shows a two-button confirm dialog on the UI thread for
 * BaseFragment.showConfirm, holding the texts and callback that the button listeners read back.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.AlertDialog;

class ConfirmDialogRunnable implements Runnable {
    final BaseFragment fragment;
    final String title;
    final String message;
    final String positiveText;
    final ConfirmCallback callback;
    final String negativeText;

    ConfirmDialogRunnable(BaseFragment fragment, String title, String message,
                          String positiveText, ConfirmCallback callback, String negativeText) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.callback = callback;
        this.negativeText = negativeText;
    }

    @Override
    public void run() {
        try {
            // Skipped when the fragment has no activity; any exception while building or showing
            // the dialog is printed and dropped, and the callback then never fires.
            if (fragment.getActivity() != null) {
                new AlertDialog.Builder(fragment.getActivity()).setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveText, new ConfirmClickListener(this))
                        .setNegativeButton(negativeText, new CancelClickListener2(this))
                        .create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
