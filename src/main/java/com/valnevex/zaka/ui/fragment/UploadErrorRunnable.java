/*
 * Runs after a failed upload and has the hosting HomeActivity pop fragments; it does nothing under
 * any other activity and prints and drops exceptions from the pop.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.ui.HomeActivity;

class UploadErrorRunnable implements Runnable {
    final PhotoUploadCallback2 parent;

    UploadErrorRunnable(PhotoUploadCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FragmentActivity activity = parent.holder.fragment.getActivity();
        if (activity != null && activity instanceof HomeActivity) {
            try {
                ((HomeActivity) activity).popFragments(true, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
