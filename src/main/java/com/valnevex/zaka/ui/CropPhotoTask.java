/*
 * Renders the edited photo from UploadPhotosActivity on a background thread and saves it as a JPEG
 * in the app image directory. On the UI thread it then either returns the file path to the caller
 * or shows a failure toast. cropAndSave runs in doInBackground and onCropResult in onPostExecute,
 * so hideLoading and finish are always called on the UI thread. The activity's cropFile field is
 * set as a side effect.
 */
package com.valnevex.zaka.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valnevex.zaka.AppConstants;
import com.valnevex.zaka.core.AppPreferences;

import java.io.File;

class CropPhotoTask extends AsyncTask<Void, Void, String> {

    private final UploadPhotosActivity activity;

    CropPhotoTask(UploadPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Void... params) {
        return cropAndSave(params);
    }

    @Override
    protected void onPostExecute(String filePath) {
        onCropResult(filePath);
    }

    protected String cropAndSave(Void... params) {
        Bitmap bitmap = activity.renderEditedBitmap();

        File storeDir = new File(AppConstants.imageDirectory);
        if (!storeDir.exists()) storeDir.mkdirs();

        // Naming the file by System.nanoTime keeps successive crops from overwriting one another.
        activity.cropFile = new File(storeDir, "IMG" + System.nanoTime() + ".jpeg");

        // Stays null when saveBitmap reports failure, and onCropResult turns that into a toast.
        String filePath = null;
        if (activity.saveBitmap(bitmap, activity.cropFile.getPath())) {
            AppPreferences.INSTANCE.setGalleryPhotoPath(activity.cropFile.getPath());

            // set resulting file path
            filePath = activity.cropFile.getPath();
        }

        return filePath;
    }

    protected void onCropResult(String filePath) {
        activity.hideLoading();

        // Both branches finish the activity, but only success sets RESULT_OK with a file_path
        // extra and an empty desc extra.
        if (filePath != null) {
            Intent intent = new Intent();
            intent.putExtra("file_path", filePath);
            intent.putExtra("desc", "");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "Crop picture failed.", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
