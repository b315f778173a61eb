/*
 * Walks a taken photo through fragment screens inside HomeActivity: PhotoCropFragment applies an
 * effect and passes the cropped file to UploadPrivatePhotoFragment, a MerchantSelectedEvent posted
 * on the EventBus picks the place, and the navigation bar's Add button uploads. Outcomes are
 * checked by the Done! dialog and by asking for the place's photo lists through StandIn.post. The
 * token helper reads the session that StandIn.logIn sets, so it must be called after login.
 */
package com.valnevex.zaka.ui.fragment;

import static com.valnevex.zaka.StandIn.idle;
import static com.valnevex.zaka.StandIn.shown;
import static com.valnevex.zaka.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.event.MerchantSelectedEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

/** A camera photo: crop with an effect, then upload it privately to a place. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
	static {
		StandIn.start();
	}

	static String token() {
		return CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	static String photo(HomeActivity home) throws Exception {
		// Writes a 200 by 200 red JPEG with a unique name into the cache directory and returns its
		// path, which the fragments take as their input.
		File f = new File(home.getCacheDir(), "shot" + System.nanoTime() + ".jpg");
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	@Test
	public void cropThenUploadPrivately() throws Exception {
		StandIn.logIn("Pia Photo");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		home.showFragment(PhotoCropFragment.newInstance(photo(home), false));
		idle();
		final PhotoCropFragment crop = (PhotoCropFragment) shown(home);
		// Tap the second effect (Negative) in the strip.
		android.support.v7.widget.RecyclerView strip = (android.support.v7.widget.RecyclerView) crop.getView().findViewById(R.id.recycler_view);
		StandIn.tap(strip, strip.getChildAt(1));
		assertEquals("Negative", crop.selectedEffect.name);
		// Cropping completes asynchronously; the upload fragment must then be shown and hold the
		// path of a file that exists.
		crop.getView().findViewById(R.id.crop_photo).performClick();
		StandIn.waitFor(() -> shown(home) instanceof UploadPrivatePhotoFragment);
		UploadPrivatePhotoFragment upload = (UploadPrivatePhotoFragment) shown(home);
		assertTrue(new File(upload.photoPath).exists());

		// The event is how the upload fragment learns its place; the Merchant is built from place
		// 1's profile JSON, fetched with the session token.
		EventBus.getDefault().post(new MerchantSelectedEvent(new Merchant((JSONObject) StandIn.get("/t/api/merchant/1/profile?TokenValue=" + token()))));
		idle();
		((EditText) upload.getView().findViewById(R.id.merchant_photo_desc_edt)).setText("Red wall");
		// Photo saving is turned off, and after the upload the cropped file is expected to be
		// gone.
		AppPreferences.INSTANCE.setSavePhoto(false);
		// Reset so the wait below only passes on a dialog raised by this upload.
		ShadowAlertDialog.reset();
		withText(home.findViewById(R.id.navigation_bar), "Add").performClick();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Place 1's private list must hold exactly this one photo, with the typed description.
		JSONArray mine = (JSONArray) StandIn.post("/t/api/customer/album/privatevendorlist", "TokenValue=" + token() + "&MerchantID=1");
		assertEquals(1, mine.length());
		assertEquals("Red wall", mine.getJSONObject(0).optString("Description"));
		assertEquals("Done!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(!new File(upload.photoPath).exists());
	}

	/** Public: the photo goes to the place's customer album and shows among the place's photos. */
	@Test
	public void uploadPubliclyToPlace() throws Exception {
		StandIn.logIn("Pete Public");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		home.showFragment(UploadPrivatePhotoFragment.newInstance(photo(home)));
		idle();
		UploadPrivatePhotoFragment upload = (UploadPrivatePhotoFragment) shown(home);
		EventBus.getDefault().post(new MerchantSelectedEvent(new Merchant((JSONObject) StandIn.get("/t/api/merchant/2/profile?TokenValue=" + token()))));
		idle();
		// Unchecking private sends the photo to the place's public photos; the nanoTime in the
		// description makes the text unique, so finding it in the place's images and
		// recommendations proves this upload landed there.
		upload.privateCheckBox.setChecked(false);
		String text = "Pizza night " + System.nanoTime();
		((EditText) upload.getView().findViewById(R.id.merchant_photo_desc_edt)).setText(text);
		ShadowAlertDialog.reset();
		withText(home.findViewById(R.id.navigation_bar), "Add").performClick();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Done!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(StandIn.post("/t/api/user/imagesandrecsforvendor", "TokenValue=" + token() + "&MerchantID=2").toString().contains(text));
	}
}
