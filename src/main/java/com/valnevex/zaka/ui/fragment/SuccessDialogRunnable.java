/*
 * Shows the success dialog for a private upload. Its OK button goes to SuccessDialogClickListener,
 * which carries the new photo.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.AlertDialog;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.ExplorePhoto;

class SuccessDialogRunnable implements Runnable {
    final PhotoUploadCallback owner;
    final ExplorePhoto photo;

    SuccessDialogRunnable(PhotoUploadCallback owner, ExplorePhoto photo) {
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    public void run() {
        // The activity is reached through PhotoUploadCallback, AlbumLookupCallback and the
        // fragment; if it is gone, no dialog is shown.
        if (owner.owner.owner.getActivity() == null) {
            return;
        }
        // setCancelable(false) makes OK the only way out, so the pop and event always follow a
        // dismissal.
        new AlertDialog.Builder(owner.owner.owner.getActivity())
                .setTitle("Done!")
                .setMessage(R.string.pri_upload_success)
                .setCancelable(false)
                .setPositiveButton("OK", new SuccessDialogClickListener(this))
                .create()
                .show();
    }
}
