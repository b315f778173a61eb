/*
 * Starts a CropPhotoTask on click unless isCropping is set; the task sets that flag before it
 * runs, so taps during a crop start no second task.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class CropSubmitClickListener implements View.OnClickListener {
    final PhotoCropFragment fragment;

    CropSubmitClickListener(PhotoCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.isCropping) {
            return;
        }
        new CropPhotoTask(this.fragment).execute(new Void[0]);
    }
}
