/*
 * OK-button listener of the upload success dialog. It first has HomeActivity pop fragments,
 * printing and ignoring any exception, then posts an ExplorePhotoEvent carrying the uploaded photo
 * to the default EventBus.
 */
package com.valnevex.zaka.ui.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.event.ExplorePhotoEvent;
import com.valnevex.zaka.ui.HomeActivity;

class UploadSuccessClickListener implements DialogInterface.OnClickListener {
    final UploadSuccessRunnable parent;

    UploadSuccessClickListener(UploadSuccessRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = parent.uploadCallback.holder.fragment.getActivity();
        // The event below is posted even when the activity is gone or the pop fails.
        if (activity != null && activity instanceof HomeActivity) {
            try {
                ((HomeActivity) activity).popFragments(true, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Post event
        de.greenrobot.event.EventBus.getDefault().post(new ExplorePhotoEvent(parent.photo));
    }
}
