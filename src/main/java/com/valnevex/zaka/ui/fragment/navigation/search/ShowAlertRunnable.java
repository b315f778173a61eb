/*
 * Shows a plain alert with the given title, the given message and a single OK button on the search
 * fragment's activity.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.app.AlertDialog;

class ShowAlertRunnable implements Runnable {
    final SearchFragmentFactory fragment;
    final String title;
    final String message;

    ShowAlertRunnable(SearchFragmentFactory fragment, final String title, final String message) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Skips the dialog once the fragment has no activity; any exception while building or
            // showing it is printed and swallowed instead of crashing.
            if (fragment.getActivity() != null) {
                new AlertDialog.Builder(fragment.getActivity()).setTitle(title).setMessage(message).
                        setNegativeButton(android.R.string.ok, null).create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
