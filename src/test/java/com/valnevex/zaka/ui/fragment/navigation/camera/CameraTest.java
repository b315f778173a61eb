/*
 * One Robolectric test of the camera tab. It registers a back and a front camera with ShadowCamera
 * and opens the tab. It then checks that a camera is open with a single preview view, that the
 * grid button hides the center view, that flip switches to the front camera, that the gallery
 * button starts an ACTION_PICK intent, and that capture ends on PhotoCropFragment.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.PhotoCropFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** The camera tab: preview, grid, flip, gallery picker and capture. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
	static {
		StandIn.start();
	}

	@Test
	public void captureOpensCrop() throws Exception {
		// Both facings are registered before the activity starts, so the fragment can open a back
		// camera and flipping has a front camera to switch to.
		for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
		StandIn.logIn("Cam Era");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_camera).performClick();
		// Advances 400 ms of main-looper time rather than only draining ready tasks, so work the
		// camera opening posts with a delay also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		CameraFragment camera = (CameraFragment) shown(home);
		assertNotNull(camera.camera);
		assertEquals(1, camera.previewContainer.getChildCount());

		View grid = camera.getView().findViewById(R.id.center_view);
		camera.getView().findViewById(R.id.camera_grid).performClick();
		// An alpha of 0 after one click shows that the grid button hides the center view from its
		// starting state.
		assertEquals(0f, grid.getAlpha(), 0f);

		camera.getView().findViewById(R.id.camera_flip).performClick();
		assertTrue(camera.isFrontCamera());
		assertNotNull(camera.camera);

		camera.getView().findViewById(R.id.btn_gallery).performClick();
		// Robolectric records the started intent without launching a picker, so the test only
		// checks its action.
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		camera.getView().findViewById(R.id.btn_capture_photo).performClick();
		// Capture finishes asynchronously, so the test polls until the crop screen is the shown
		// fragment.
		StandIn.waitFor(() -> shown(home) instanceof PhotoCropFragment);
	}
}
