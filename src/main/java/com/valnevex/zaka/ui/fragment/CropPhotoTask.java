/*
 * Crops and saves the photo off the main thread. onPreExecute sets the fragment's isCropping flag.
 * The background step writes the cropped bitmap as a JPEG in the photo directory, registers it
 * with the media scanner and stores its path in preferences. The result step clears the flag and
 * routes on the path: with shouldPostEvent it posts a CredentialsEvent and pops back to
 * RecommendationFragment, otherwise it opens the private upload screen. A null path shows a
 * failure toast.
 */
package com.valnevex.zaka.ui.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valnevex.zaka.AppConstants;
import com.valnevex.zaka.event.CredentialsEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment;
import com.valnevex.zaka.utils.PhotoEffectUtils;

import java.io.File;

class CropPhotoTask extends AsyncTask {
    final PhotoCropFragment fragment;

    CropPhotoTask(PhotoCropFragment fragment) {
        this.fragment = fragment;
    }

    // Saves the cropped bitmap as a new JPEG and returns its path, or null on failure.
    protected String cropInBackground(Void... voidArr) {
        Bitmap croppedBitmap = this.fragment.getCroppedBitmap();
        File file = new File(AppConstants.photoDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // nanoTime gives each crop a new file name, and the file is kept on the fragment as
        // savedFile.
        this.fragment.savedFile = new File(file, "IMG" + System.nanoTime() + ".jpeg");
        if (PhotoEffectUtils.saveBitmap(croppedBitmap, this.fragment.savedFile.getPath())) {
            PhotoEffectUtils.scanFile(this.fragment.getActivity(), this.fragment.savedFile.getPath());
            AppPreferences.INSTANCE.setGalleryPhotoPath(this.fragment.savedFile.getPath());
            return this.fragment.savedFile.getPath();
        }
        return null;
    }

    protected void onCropFinished(String str) {
        this.fragment.hideLoading();
        // Cleared on every result, so crop and close work again when the user comes back here.
        this.fragment.isCropping = false;
        if (str != null) {
            if (this.fragment.shouldPostEvent) {
                de.greenrobot.event.EventBus.getDefault().post(new CredentialsEvent(this.fragment.imagePath, str));
                ((HomeActivity) this.fragment.getActivity()).popToFragment(true, RecommendationFragment.class);
                return;
            }
            ((HomeActivity) this.fragment.getActivity()).showFragment(UploadPrivatePhotoFragment.newInstance(str));
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "Crop picture failed.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPreExecute() {
        this.fragment.isCropping = true;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // The task is raw, so arguments arrive as Object[]; CropSubmitClickListener passes a Void
        // array, which makes the cast hold.
        return cropInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onCropFinished((String) obj);
    }
}
