/*
 * Closes UploadPhotosActivity on click only while no crop has started. Once cropped is set,
 * CropPhotoTask finishes the activity itself.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class UploadCloseListener implements View.OnClickListener {

    private final UploadPhotosActivity activity;

    UploadCloseListener(UploadPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.cropped) activity.finish();
    }
}
