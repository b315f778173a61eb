/*
 * Runnable that shows the upload success dialog for PhotoUploadCallback2, holding the parsed photo
 * for the OK listener.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.AlertDialog;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.ExplorePhoto;

class UploadSuccessRunnable implements Runnable {
    final ExplorePhoto photo;
    final PhotoUploadCallback2 uploadCallback;

    UploadSuccessRunnable(PhotoUploadCallback2 uploadCallback,
                          ExplorePhoto photo) {
        this.uploadCallback = uploadCallback;
        this.photo = photo;
    }

    @Override
    public void run() {
        // Returns without a dialog when the fragment has detached, so no event is posted in that
        // case.
        if (uploadCallback.holder.fragment.getActivity() == null) {
            return;
        }
        // The dialog is not cancelable, so the back key cannot close it; it is dismissed only by
        // OK, which triggers the pop and the event post.
        final AlertDialog alert = new AlertDialog.Builder(uploadCallback.holder
                .fragment.getActivity())
                .setTitle("Done!").setMessage(R.string.pri_upload_success)
                .setCancelable(false)
                .setPositiveButton("OK", new UploadSuccessClickListener(this))
                .create();
        alert.show();
    }
}
