/*
 * Shows a live camera preview sized from the view's width. The constructor reads the supported
 * preview sizes and applies rotation and focus. The first onMeasure picks a preview size for the
 * measured area and sets the view's height from that size's aspect ratio. The surface callbacks
 * then attach the display and, on each change, apply the settings again, now including that size,
 * and start the preview. setDisplayRotation only changes the rotation set on captured pictures.
 */
package com.valnevex.zaka.utils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private boolean frontCamera;
    private SurfaceHolder holder;
    private Camera camera;
    private List<Size> supportedSizes;
    /**
     * Null until the first onMeasure chooses it, and kept from then on.
     */
    private Size previewSize;
    
    
    public CameraPreview(Context context, Camera camera, boolean front) {
        super(context);
        this.frontCamera = front;
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        supportedSizes = this.camera.getParameters().getSupportedPreviewSizes();
        try {
            // previewSize is still null at this point, so no preview size is applied until a later
            // configureCamera.
            configureCamera();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Prefers sizes whose height-to-width ratio is within 0.1 of the view's, and among those takes
     * the one whose height is nearest the view height. If none qualifies, it takes the nearest
     * height regardless of ratio. For a 1000 by 600 view the target ratio is 0.6, so 1024x600
     * (ratio 0.586) passes with a height gap of 0 and wins.
     */
    private Size getOptimalSize(List<Size> sizes, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) height / width;

        if(sizes == null) return null;
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        
        int targetHeight = height;

        for(Size size : sizes) {
            double ratio = (double) size.height / size.width;
            if(Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // The strict less-than keeps the earliest size when two are tied.
            if(Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

         if(optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for(Size size : sizes) {
                if(Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }
    
    private void configureCamera() {
        Camera.Parameters params = camera.getParameters();
        // Pictures from the front camera are rotated 270 degrees and those from the rear camera
        // 90.
        params.setRotation(frontCamera ? 270 : 90);
        try {
            // Continuous picture focus is requested only on the rear camera; if it is rejected,
            // the error is logged and the other settings still apply.
            if(!frontCamera)
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.setDisplayOrientation(90);
        // Set only after onMeasure has chosen a size.
        if(previewSize != null)
            params.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(params);
    }
    
    /**
     * Adds the given angle to the rear camera's base picture rotation and subtracts it from the
     * front camera's; for example, an angle of 90 gives 180 on both.
     */
    public void setDisplayRotation(int angle) {
    	Camera.Parameters params = camera.getParameters();
    	if(frontCamera) {
    		params.setRotation((270 - angle) % 360);
    	} else {
    		params.setRotation((90 + angle) % 360);
    	}
    	camera.setParameters(params);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The size is chosen on the first measure only, and later measures reuse it even if the
        // view size changes.
        if(supportedSizes != null && previewSize == null) {
            previewSize = getOptimalSize(supportedSizes, width, height);
        }
        float ratio;
        // The ratio is always the long side over the short side, so it is at least 1 whichever way
        // the camera reports the size.
        if(previewSize.height >= previewSize.width)
            ratio = (float) previewSize.height / (float) previewSize.width;
        else
            ratio = (float) previewSize.width / (float) previewSize.height;
        // The height follows the width: a view 720 wide with a 1280x720 preview gets a ratio of
        // 1.78 and a height of 1280.
        setMeasuredDimension(width, (int) (width * ratio));
    }

    @Override
    public void surfaceChanged(SurfaceHolder sh, int format, int w, int h) {
        if (camera != null){
            try {
                configureCamera();
                // Runs after surfaceCreated has attached the display; errors are logged, and the
                // preview may simply not start.
                camera.startPreview();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder sh) {
        try {
            // Binds the camera output to this surface before any preview is started.
            camera.setPreviewDisplay(sh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder sh) {
    }
}
