/*
 * Saves captured JPEG bytes off the main thread, then opens the crop screen. onPreExecute shows
 * the loading indicator on the UI thread, and doInBackground writes the bytes to a new temp file
 * in the activity cache directory. onPostExecute opens the crop screen only when photoPath is set
 * and always hides the loading indicator. If the fragment has lost its activity, getActivity()
 * returns null, the call throws, and photoPath is cleared.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

class SavePhotoTask extends AsyncTask<Void, Void, Void>
{
	final CameraFragment	fragment;
	byte[]						data;

	public SavePhotoTask( CameraFragment fragment, byte[] data )
	{
		this.fragment = fragment;
		this.data = data;
	}

	protected Void saveImage( Void... vo )
	{
		try
		{
			File pictureFile = File.createTempFile( "img", "jpeg", fragment.getActivity().getCacheDir() );

			FileOutputStream fos = new FileOutputStream( pictureFile );
			try
			{
				fos.write( data );
			} finally
			{
				fos.close();
			}

			// photoPath is updated only after the write completes. On any exception it is cleared,
			// and the crop screen does not open.
			fragment.photoPath = pictureFile.getPath();
		} catch (Exception e)
		{
			fragment.photoPath = null;
		}
		return null;
	}

	protected void onImageSaved( Void vo )
	{
		if (fragment.photoPath != null)
			fragment.showPhotoCrop();
		fragment.hideLoading();
	}

	@Override
	protected Void doInBackground( Void... params )
	{
		return saveImage( params );
	}

	@Override
	protected void onPostExecute( Void result )
	{
		onImageSaved( result );
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		fragment.showDefaultLoading();
	}
}
