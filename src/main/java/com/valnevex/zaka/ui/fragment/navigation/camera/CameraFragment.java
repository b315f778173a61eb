/*
 * Runs a capture screen on the legacy android.hardware.Camera API and hands the chosen photo's
 * file path to PhotoCropFragment. onResume registers the orientation sensor and opens the camera
 * 350 ms later through OpenCameraTask; onPause and onDestroyView release it. The camera, cameraId,
 * cameraPreview, previewContainer, flashOn, displayRotation and photoPath fields are
 * package-private state shared with the listener and task classes beside this one. A capture runs
 * CaptureClickListener, then PictureTakenCallback, then SavePhotoTask, which writes the JPEG to
 * the cache directory, sets photoPath and opens the crop screen; a result for request code 1000
 * sets photoPath in onActivityResult instead.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.PhotoCropFragment;
import com.valnevex.zaka.utils.CameraPreview;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.container.NavigationBar;

import java.io.File;
import java.util.List;

public class CameraFragment extends BaseFragment
{
	private static String	TAG	= CameraFragment.class.getName();

	/**
	 * static instance
	 */
	public static CameraFragment newInstance()
	{
		CameraFragment fragment = new CameraFragment();
		// The no-argument variant leaves savePhoto false; the flag is kept in a field, not in the
		// arguments, and is only passed on to PhotoCropFragment.newInstance.
		fragment.savePhoto = false;
		return fragment;
	}

	/**
	 * static instance
	 */
	public static CameraFragment newInstance( boolean savePhoto )
	{
		CameraFragment fragment = new CameraFragment();
		fragment.savePhoto = savePhoto;
		return fragment;
	}

	/**
	 * Path of the image to crop: set from the gallery query in onActivityResult or by
	 * SavePhotoTask after a capture, and read by showPhotoCrop.
	 */
	String				photoPath;

	/**
	 * 0 is treated as the back camera; isFrontCamera reports any other id, including -1 from
	 * findFrontCameraId, as front.
	 */
	int					cameraId			= 0;

	/**
	 * Null whenever no camera is held; releaseCamera and FlipCameraClickListener reset it to null
	 * after release, so initCamera will open it again.
	 */
	Camera				camera;

	/**
	 * flashOn mirrors the flash mode last set by FlashClickListener; flashSupported is read once
	 * in onViewCreated.
	 */
	boolean				flashOn, flashSupported;

	private boolean		multipleCameras;

	/**
	 * Degrees, 0, 90, 180 or 270, written by OrientationListener and applied to the preview just
	 * before each capture.
	 */
	int					displayRotation		= 0;

	private boolean		savePhoto			= false;

	RelativeLayout		previewContainer;

	/**
	 * Recreated for each opened camera and added into previewContainer by addPreview.
	 */
	CameraPreview		cameraPreview;

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Cancelled picks and any request code other than 1000 are ignored.
		if (resultCode == Activity.RESULT_OK)
		{
			switch ( requestCode )
			{
				case 1000:
					if (data != null && data.getData() != null)
					{
						Cursor cursor = null;
						try
						{
							String[] filePathColumn = { MediaStore.Images.Media.DATA };
							// Resolves the returned content URI to a file path through the
							// MediaStore DATA column; the cursor is closed in the finally block on
							// every path.
							cursor = getActivity().getContentResolver().query( data.getData(), filePathColumn, null, null, null );

							if ( cursor != null && cursor.moveToFirst() )
							{
								final String filePath = cursor.getString( cursor.getColumnIndex( filePathColumn[0] ) ); // get the
																														// path of the image
								if (!TextUtils.isEmpty( filePath ))
								{
									photoPath = filePath;

									// The decoded bitmap only checks that the file is a readable
									// image and is not kept; a null result shows the failure alert
									// instead of opening the crop screen.
									Bitmap bitmap = BitmapFactory.decodeFile( photoPath );
									if (bitmap == null)
										runIfAdded( new SelectPictureFailedTask( this ) );
									else
										showPhotoCrop();
								}
								else
									runIfAdded( new SelectPictureErrorTask( this ) );
							}
						} catch (Exception e)
						{
							// Any exception is logged and shows the error alert. An empty cursor
							// ends silently.
							e.printStackTrace();
							runIfAdded( new SelectPictureErrorTask( this ) );
						} finally
						{
							if (cursor != null)
							{
								cursor.close();
							}
						}
					}
				break;
			}
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.fragment_camera_view, container, false );

		return view;
	}

	@Override
	public void onDestroyView()
	{
		// Ends the analytics screen before super.onDestroyView, then releases the camera; an
		// exception there is only printed, so view teardown completes.
		AnalyticsHelper.sendEndScreen( getActivity(), getResources().getString( R.string.google_analytics_camera_screen ) );

		super.onDestroyView();

		try
		{
			releaseCamera();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Stops orientation updates before releasing the camera, so the sensor does not keep
		// running while paused.
		unregisterOrientationSensor();

		try
		{
			releaseCamera();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		registerOrientationSensor();

		// The camera is opened 350 ms after resume on a Handler created on this thread; initCamera
		// releases it again if the fragment is no longer added by then.
		new Handler().postDelayed( new OpenCameraTask( this ), 350 );
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		AnalyticsHelper.sendScreenView( getActivity(), getResources().getString( R.string.google_analytics_camera_screen ) );
		EventService.getInstance().logEvent( getString( R.string.custom_tracker_recommend_choosereccontent_camera ), getString( R.string.custom_tracker_view ), null, null, null, null );

		// Both checks run on each view creation; FlashClickListener and the flip button's
		// visibility depend on them.
		flashSupported = getActivity().getApplicationContext().getPackageManager().hasSystemFeature( PackageManager.FEATURE_CAMERA_FLASH );
		multipleCameras = Camera.getNumberOfCameras() > 1;

		ImageView galleryImage = (ImageView) findViewById2( R.id.gallery_image );

		String path = AppPreferences.INSTANCE.getGalleryPhotoPath();
		// With no saved gallery path the default thumbnail is shown; otherwise Picasso loads the
		// file with RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		if (TextUtils.isEmpty( path ))
		{
			galleryImage.setImageResource( R.drawable.photo_effect_thumb );
		}
		else
		{
			Picasso.with( getActivity() ).load( new File( path ) ).placeholder( R.drawable.photo_effect_thumb ).config( Bitmap.Config.RGB_565 ).into( galleryImage );
		}

		view.findViewById( R.id.btn_capture_photo ).setOnClickListener( captureClickListener );
		view.findViewById( R.id.btn_flash ).setOnClickListener( flashClickListener );
		view.findViewById( R.id.btn_gallery ).setOnClickListener( galleryClickListener );

		view.findViewById( R.id.close_view ).setOnClickListener( new CloseClickListener( this ) );

		final View centerView = findViewById2( R.id.center_view );

		findViewById2( R.id.camera_grid ).setOnClickListener( new GridToggleClickListener( this, centerView ) );

		// Sizes center_view as a centred square as wide as the screen, e.g. 1080 by 1080 pixels on
		// a 1080-pixel-wide screen; GridToggleClickListener shows and hides it.
		int width = ScreenUtils.getScreenWidth();

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( width, width );
		param.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
		findViewById2( R.id.center_view ).setLayoutParams( param );

		// The flip control is shown and wired only when Camera reports more than one camera.
		if (multipleCameras)
		{
			view.findViewById( R.id.camera_flip ).setVisibility( View.VISIBLE );
			view.findViewById( R.id.camera_flip ).setOnClickListener( flipClickListener );
		}
		else
		{
			view.findViewById( R.id.camera_flip ).setVisibility( View.GONE );
		}
	}

	/**
	 * Opens cameraId if no camera is held and falls back to the first front-facing camera. If both
	 * fail, it shows an alert whose OK button closes this screen and returns without a preview.
	 * Example: if opening id 0 fails, cameraId becomes the front index, say 1, and the preview is
	 * built as front-facing.
	 */
	final void initCamera()
	{
		if (camera == null)
		{
			camera = openCamera( cameraId );

			if (camera == null)
			{
				cameraId = findFrontCameraId();
				camera = openCamera( cameraId );
			}

			if (camera == null)
			{
				new AlertDialog.Builder( getActivity() ).setTitle( getString( R.string.warning_title ) ).setMessage( "Sorry, your device doesn't support camera!" ).setPositiveButton( "OK", new DialogOkClickListener( this ) ).create().show();
				return;
			}
		}

		// The camera is opened after a delay, so if the fragment has been detached meanwhile it is
		// released at once rather than kept.
		if (isAdded())
		{
			cameraPreview = new CameraPreview( getActivity(), camera, isFrontCamera() );
			previewContainer = (RelativeLayout) findViewById2( R.id.camera_preview );

			addPreview();
		}
		else
		{
			releaseCamera();
		}
	}

	/**
	 * Returns null instead of throwing when the camera cannot be opened, for example for an
	 * invalid id or a camera already in use.
	 */
	public static Camera openCamera( int id )
	{
		Camera c = null;

		try
		{
			c = Camera.open( id );
		} catch (Exception e)
		{
		}

		return c;
	}

	private SensorManager sensorManager;

	/**
	 * Created with the instance, so the register and unregister calls in onResume and onPause pass
	 * the same listener object.
	 */
	private SensorEventListener orientationListener = new OrientationListener( this );

	Camera.PictureCallback pictureCallback = new PictureTakenCallback( this );

	final void addPreview()
	{
		RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		// -1 is the value of RelativeLayout.TRUE, so the preview is centred in its container.
		previewLayoutParams.addRule( RelativeLayout.CENTER_IN_PARENT, -1 );
		cameraPreview.setLayoutParams( previewLayoutParams );
		previewContainer.addView( cameraPreview );
	}

	private void registerOrientationSensor()
	{
		if (sensorManager == null)
			sensorManager = (SensorManager) getActivity().getSystemService( Context.SENSOR_SERVICE );

		// Uses the first TYPE_ORIENTATION sensor at the fastest rate with a null handler, so
		// events arrive on the main thread; with no such sensor, displayRotation keeps its last
		// value, initially 0.
		List<Sensor> sensors = sensorManager.getSensorList( Sensor.TYPE_ORIENTATION );
		if (sensors.size() > 0)
		{
			Sensor sensor = sensors.get( 0 );
			sensorManager.registerListener( orientationListener, sensor, SensorManager.SENSOR_DELAY_FASTEST, null );
		}
		else
		{
			Log.i( "info", "Orientation sensor not present" );
		}
	}

	private void unregisterOrientationSensor()
	{
		// The manager is null only if registration never ran; in that case there is nothing to
		// unregister.
		if (sensorManager != null)
			sensorManager.unregisterListener( orientationListener );
	}

	final boolean isFrontCamera()
	{
		return cameraId != 0;
	}

	/**
	 * Returns the index of the first front-facing camera, or -1 when none exists; the local
	 * cameraId shadows the field, so the field is not changed here.
	 */
	final int findFrontCameraId()
	{
		int cameraId = -1;
		// Find the total number of cameras available
		int numberOfCameras = Camera.getNumberOfCameras();

		for ( int i = 0; i < numberOfCameras; i++ )
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo( i, info );
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	private View.OnClickListener	captureClickListener, flashClickListener, galleryClickListener, flipClickListener;

	@Override
	public void setupBackButton( NavigationBar bar )
	{
		super.setupBackButton( bar );

		// Hides the navigation bar's root control on this screen after the default back button
		// setup.
		bar.setRootVisible( false );
	}

	public void showPhotoCrop()
	{
		((HomeActivity) getActivity()).showFragment( PhotoCropFragment.newInstance( photoPath, savePhoto ) );
	}

	/**
	 * Can be called repeatedly: the camera is released only if one is held, and
	 * removeAllViewsInLayout clears the preview without requesting a new layout pass.
	 */
	public void releaseCamera()
	{
		if (camera != null)
		{
			camera.release();
			camera = null;
		}

		if (previewContainer != null)
			previewContainer.removeAllViewsInLayout();
	}

	{
		// Instance initializer: it runs during construction, so all four listeners exist before
		// onViewCreated attaches them.
		captureClickListener = new CaptureClickListener( this );
		flashClickListener = new FlashClickListener( this );
		galleryClickListener = new GalleryClickListener( this );
		flipClickListener = new FlipCameraClickListener( this );
	}
}
