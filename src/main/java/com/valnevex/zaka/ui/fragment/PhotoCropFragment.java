/*
 * Shows a picked image in a square, zoomable view with a strip of colour effects, and saves the
 * zoomed region with the chosen effect when the crop button is tapped. onViewCreated runs
 * setupPhotoView before setupEffects, since the latter may apply an effect to photoView. The
 * package-level fields are shared with the click listeners and CropPhotoTask. The listeners read
 * isCropping and the task writes it, the effect listener sets selectedEffect, and the task reads
 * imagePath and shouldPostEvent and writes savedFile.
 */
package com.valnevex.zaka.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.PhotoEffectAdapter;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.PhotoEffect;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.utils.PhotoEffectUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.RecyclerItemClickListener;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.widget.TouchImageView;

import java.io.File;
import java.util.ArrayList;

public class PhotoCropFragment extends BaseFragment {
	private static final String TAG = PhotoCropFragment.class.getName();

	String imagePath;
	ArrayList<PhotoEffect> effects;
	File savedFile;
	TouchImageView photoView;
	/**
	 * Chooses where CropPhotoTask sends a saved crop: true posts an event and returns to the
	 * recommendation screen, and false opens the upload screen.
	 */
	boolean shouldPostEvent;
	boolean isCropping = false;
	/**
	 * Kept when the view is re-created, so setupEffects can reapply it to the new photo view.
	 */
	PhotoEffect selectedEffect = null;
	private RecyclerView effectsRecycler;
	private RecyclerView.Adapter effectsAdapter;
	private RecyclerView.LayoutManager layoutManager;
	private Bitmap sourceBitmap;

	public static PhotoCropFragment newInstance(String imagePath, boolean shouldPostEvent) {
		PhotoCropFragment fragment = new PhotoCropFragment();
		fragment.imagePath = imagePath;
		fragment.shouldPostEvent = shouldPostEvent;
		return fragment;
	}

	private void setupPhotoView() {
		int screenWidth = ScreenUtils.getScreenWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById2(R.id.center_view).getLayoutParams();
		// Setting both width and height to the screen width makes the crop area a square.
		params.width = screenWidth;
		params.height = screenWidth;
		findViewById2(R.id.center_view).setLayoutParams(params);

		photoView = (TouchImageView) findViewById2(R.id.photo);
		// Frees any bitmap from an earlier view before loading a new one.
		recycleSourceBitmap();
		sourceBitmap = PhotoEffectUtils.loadBitmap(imagePath, 800, 800);
		photoView.setImageBitmap(sourceBitmap);
		photoView.setMaxZoom(5F);

		findViewById2(R.id.close_view).setOnClickListener(new CropCloseClickListener(this));

		findViewById2(R.id.crop_photo).setOnClickListener(new CropSubmitClickListener(this));
	}

	private void setupEffects() {
		effectsRecycler = (RecyclerView) findViewById2(R.id.recycler_view);

		effectsRecycler.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		effectsRecycler.setLayoutManager(layoutManager);

		effects = new ArrayList<>();
		// The list order gives the item positions that EffectItemClickListener looks up, so it
		// must stay in step with what the adapter shows.
		effects.add(new PhotoEffect(PhotoEffect.EffectType.NONE, "None"));
		effects.add(new PhotoEffect(PhotoEffect.EffectType.NEGATIVE, "Negative"));
		effects.add(new PhotoEffect(PhotoEffect.EffectType.POLAROID, "Polaroid"));
		effects.add(new PhotoEffect(PhotoEffect.EffectType.AQUA, "Aqua"));
		effects.add(new PhotoEffect(PhotoEffect.EffectType.BW, "Mono"));
		effects.add(new PhotoEffect(PhotoEffect.EffectType.BURN, "Burn"));
		effects.add(new PhotoEffect(PhotoEffect.EffectType.SEPIA, "Sepia"));
		effectsAdapter = new PhotoEffectAdapter(effects);
		effectsRecycler.setAdapter(effectsAdapter);
		effectsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new EffectItemClickListener(this)));

		if (selectedEffect != null) {
			PhotoEffectUtils.applyEffect(selectedEffect, photoView);
		}
	}

	// Returns the zoomed crop with the selected effect drawn onto it.
	final Bitmap getCroppedBitmap() {
		Bitmap originalBitmap = photoView.getZoomedImageFromSource();

		if (selectedEffect != null) {
			// Draws the bitmap onto itself through a paint that carries the effect, so the effect
			// is baked into the saved pixels; Canvas requires the bitmap to be mutable.
			Canvas c = new Canvas(originalBitmap);
			Paint paint = new Paint();
			PhotoEffectUtils.applyEffect(selectedEffect, paint);
			c.drawBitmap(originalBitmap, 0, 0, paint);
		}

		return originalBitmap;
	}

	private void recycleSourceBitmap() {
		// Setting the field to null after recycling makes a second call do nothing, such as the
		// call from onDestroyView after a reload.
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}

	@Override
	public void setupBackButton(NavigationBar navigationBar) {
		super.setupBackButton(navigationBar);
		navigationBar.setRootVisible(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photo_edit, container, false);
	}

	@Override
	public void onDestroy() {
		AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_camera_crop_screen));
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Recycles the decoded image when the view goes away; setupPhotoView loads a new one when
		// the view is built again.
		recycleSourceBitmap();
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_camera_crop_screen));
		EventService.getInstance().logEvent(getString(R.string.custom_tracker_recommend_choosereccontent_cameracrop),
				getString(R.string.custom_tracker_view), null, null, null, null);
		setupPhotoView();
		setupEffects();
	}
}
