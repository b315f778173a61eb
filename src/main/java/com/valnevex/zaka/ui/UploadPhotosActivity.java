/*
 * Lets the user crop, zoom and filter a photo before upload. onCreate reads "file_path", and
 * setupCropView makes a square viewport as wide as the screen and loads a downsampled,
 * EXIF-rotated bitmap into a TouchImageView. setupEffects lists seven effects in a horizontal
 * RecyclerView whose taps go to PhotoEffectSelectListener. renderEditedBitmap takes the zoomed
 * region and bakes in selectedEffect, and saveBitmap writes the result as JPEG. The aspect ratio
 * fields survive recreation through the instance-state bundle.
 */
package com.valnevex.zaka.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.RelativeLayout;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.PhotoEffectAdapter;
import com.valnevex.zaka.model.PhotoEffect;
import com.valnevex.zaka.model.PhotoEffect.EffectType;
import com.valnevex.zaka.utils.PhotoEffectUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.widget.TouchImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UploadPhotosActivity extends BaseActivity {

    private int aspectRatioX = 10;
    private int aspectRatioY = 10;

    private Bitmap sourceBitmap;

    TouchImageView photoView;

    /**
     * Passed as the requested size when decoding, so a large photo is reduced to about 640 pixels
     * on its shorter side.
     */
    private int targetWidth = 640;
    private int targetHeight = 640;

    /**
     * Null when there is no intent or no "file_path" extra.
     */
    private String filePath;
    File cropFile;

    private RecyclerView effectsRecycler;
    private RecyclerView.Adapter effectsAdapter;
    private RecyclerView.LayoutManager layoutManager;

    ArrayList<PhotoEffect> effects;

    PhotoEffect selectedEffect = null;

    // Once the image is larger than requested, uses the smaller of the height and width ratios.
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: for a 3000x2000 photo and a 640x640 request, the height ratio rounds 3.125 to 3
        // and the width ratio rounds 4.69 to 5, so the result is 3. The height variable is reused
        // to hold the width ratio.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Rounding can give 0, for example when height 200 is far below the request, and
            // BitmapFactory treats any value of 1 or less as 1.
            inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            height = Math.round(((float) width) / ((float) reqWidth));
            if (inSampleSize >= height) {
                inSampleSize = height;
            }
        }

        return inSampleSize;
    }

    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths the rotated pixels, and the new bitmap takes the rotated bounds,
        // so 90 and 270 swap width and height.
        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, which the sample size needs, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inDither = false;
        options.inInputShareable = true;
        // A 32 KB scratch buffer for decoding.
        options.inTempStorage = new byte[32768];
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // EXIF orientation 6, 8 and 3 map to rotations of 90, 270 and 180 degrees. If the tag
            // is absent, getAttribute returns null, the exception is caught, and the plain decode
            // below runs.
            if (exifInterface.getAttribute("Orientation").equalsIgnoreCase("6")) {
                return rotateBitmap(BitmapFactory.decodeFile(path, options), 90);
            }
            if (exifInterface.getAttribute("Orientation").equalsIgnoreCase("8")) {
                return rotateBitmap(BitmapFactory.decodeFile(path, options), 270);
            }
            if (exifInterface.getAttribute("Orientation").equalsIgnoreCase("3")) {
                return rotateBitmap(BitmapFactory.decodeFile(path, options), 180);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeFile(path, options);
    }

    boolean saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(fileName);
        // try-with-resources closes the stream even when compress or flush fails. Quality 100
        // keeps JPEG loss as low as the format allows.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // False only when opening or writing the file throws.
        return false;
    }

    private void setupCropView() {
        int screenWidth = ScreenUtils.getScreenWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.center_view).getLayoutParams();
        // The center view is made square at the screen width, matching the 10:10 default ratio.
        params.width = screenWidth;
        params.height = screenWidth;
        findViewById(R.id.center_view).setLayoutParams(params);
        photoView = (TouchImageView) findViewById(R.id.photo);
        sourceBitmap = decodeSampledBitmap(filePath, targetWidth, targetHeight);
        photoView.setImageBitmap(sourceBitmap);
        // Users can zoom in up to five times before cropping.
        photoView.setMaxZoom(5.f);
        findViewById(R.id.close_view).setOnClickListener(new UploadCloseListener(this));
        findViewById(R.id.crop_photo).setOnClickListener(new UploadSubmitListener(this));
    }

    private void setupEffects() {
        effectsRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        effectsRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectsRecycler.setLayoutManager(layoutManager);
        effects = new ArrayList<>();
        // List order is display order; NONE comes first.
        effects.add(new PhotoEffect(EffectType.NONE, "None"));
        effects.add(new PhotoEffect(EffectType.NEGATIVE, "Negative"));
        effects.add(new PhotoEffect(EffectType.POLAROID, "Polaroid"));
        effects.add(new PhotoEffect(EffectType.AQUA, "Aqua"));
        effects.add(new PhotoEffect(EffectType.BW, "Mono"));
        effects.add(new PhotoEffect(EffectType.BURN, "Burn"));
        effects.add(new PhotoEffect(EffectType.SEPIA, "Sepia"));
        effectsAdapter = new PhotoEffectAdapter(effects);
        effectsRecycler.setAdapter(effectsAdapter);
        effectsRecycler.addOnItemTouchListener(new EffectItemClickListener(this, new PhotoEffectSelectListener(this)));

        // selectedEffect is null on a fresh create, so this applies only if an effect was already
        // set.
        if (selectedEffect != null) {
            PhotoEffectUtils.applyEffectToView(selectedEffect, photoView);
        }
    }

    final Bitmap renderEditedBitmap() {
        // The visible zoomed region, taken from the source bitmap.
        Bitmap cropBitmap = photoView.getZoomedImageFromSource();
        if (selectedEffect != null) {
            Canvas canvas = new Canvas(cropBitmap);
            Paint p = new Paint();
            PhotoEffectUtils.applyEffect(selectedEffect, p);
            // Drawing the bitmap onto itself through the effect Paint bakes the filter into the
            // returned pixels; with no effect, the crop is returned unchanged.
            canvas.drawBitmap(cropBitmap, 0.0f, 0.0f, p);
        }
        return cropBitmap;
    }

    boolean cropped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upload_photos);
        if (getIntent() != null) {
            filePath = getIntent().getStringExtra("file_path");
        }
        setupCropView();
        setupEffects();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored ratios replace the defaults only after the
        // views are built.
        aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
        aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ASPECT_RATIO_X", aspectRatioX);
        outState.putInt("ASPECT_RATIO_Y", aspectRatioY);
    }
}
