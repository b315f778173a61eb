/*
 * Shows one image file full screen with pinch-to-zoom, and holds back a Back press made too soon
 * after opening, finishing the screen later through a posted runnable.
 */
package com.valnevex.zaka.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.R;
import com.valnevex.zaka.utils.PhotoEffectUtils;
import com.valnevex.zaka.view.SquareImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class IHLRecommendationPhotoViewActivity extends FragmentActivity {

	private static final long DELAY_TIME = 1400;
	private static final long RESET_DELAY = 1500;
	private static final String TAG = IHLRecommendationPhotoViewActivity.class.getName();
	private String photoPath;
	boolean exitPending = false;
	private long startTime;

	@Override
	public void onBackPressed() {
		// A press within 1500 ms of opening is delayed instead of handled. Example: a press at 500
		// ms posts PhotoBackRunnable after 1400 - 500 = 900 ms; a press at 1450 ms posts it after
		// max(0, -50) = 0 ms. Further presses are ignored while exitPending is true, and abs
		// guards against a clock set backwards.
		if (!exitPending) {
			long delay = Math.abs(System.currentTimeMillis() - startTime);
			if (delay > RESET_DELAY) {
				super.onBackPressed();
			} else {
				exitPending = true;
				new Handler().postDelayed(new PhotoBackRunnable(this), Math.max(0, DELAY_TIME - delay));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_bulletin_image);
		SquareImageView imageView = (SquareImageView) findViewById(R.id.private_album_item);
		imageView.setEnableAutoHighlight(false);
		Bundle extras = getIntent().getExtras();
		photoPath = extras.getString("photo_path");
		Bitmap bitmap = PhotoEffectUtils.decodeBitmap(photoPath, 640, 640);
		imageView.setImageBitmap(bitmap);
		// The attacher is created only for its effect on the image view; no reference is kept.
		new PhotoViewAttacher(imageView);
		findViewById(R.id.root_view).setOnClickListener(new PhotoBackClickListener(this));
		startTime = System.currentTimeMillis();
		exitPending = false;
	}
}
