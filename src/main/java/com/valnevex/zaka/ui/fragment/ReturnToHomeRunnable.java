/*
 * Leaves the upload screen after a failed private upload by calling popFragments(true, 3) on the
 * HomeActivity. Errors from the pop are caught and only printed.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.ui.HomeActivity;

class ReturnToHomeRunnable implements Runnable {
    private final PhotoUploadCallback owner;

    ReturnToHomeRunnable(PhotoUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FragmentActivity activity = owner.owner.owner.getActivity();

        // Without an activity, or with a different activity type, nothing is popped.
        if (activity != null && activity instanceof HomeActivity) {
            try {
                ((HomeActivity) activity).popFragments(true, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
