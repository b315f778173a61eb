package com.valnevex.zaka.ui;

import android.view.View;

class UploadSubmitListener implements View.OnClickListener {

    private final UploadPhotosActivity activity;

    UploadSubmitListener(UploadPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cropping and saving run in CropPhotoTask, off the UI thread, once per screen.
        if (!activity.cropped) {
            activity.cropped = true;
            new CropPhotoTask(activity).execute();
        }
    }
}
