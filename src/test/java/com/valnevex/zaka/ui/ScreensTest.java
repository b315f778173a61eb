/*
 * Drives five of the app's smaller screens under Robolectric: the terms and privacy viewer opened
 * from signup, the crop-and-filter activity, the photo preview, and the two Facebook flows for
 * login and sharing. Each test builds its activity, clicks real views, then reads the outcome from
 * Robolectric shadows: the next started intent, the result code, the WebView's last loaded URL,
 * the latest alert dialog or toast. The photo helper writes a JPEG before the screen under test is
 * built, because the crop and preview screens take that file's path from their start intent.
 */
package com.valnevex.zaka.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;
import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The smaller screens: terms/privacy viewer, crop and filter, photo preview, Facebook. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static {
		// Runs when the class is first initialized, so StandIn.start() has been called before any
		// test builds an activity.
		StandIn.start();
	}

	/**
	 * Writes a 200 by 150 solid-color JPEG at quality 90 into the activity's cache directory and
	 * returns the file. The nanoTime suffix gives each call its own name, so photos from separate
	 * tests never overwrite each other. The try-with-resources closes the stream before returning,
	 * so the bytes are on disk when a screen opens the file.
	 */
	static File photo(Activity a) throws Exception {
		File f = new File(a.getCacheDir(), "p" + System.nanoTime() + ".jpg");
		Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	@Test
	public void termsAndPrivacyOpenTheBundledPages() throws Exception {
		IHLSignupActivity signup = Robolectric.buildActivity(IHLSignupActivity.class).setup().get();
		int[] links = {R.id.signup_btn_toe, R.id.signup_btn_privacy};
		// Both links go through the same checks: the click must start an activity, and the viewer
		// built from that exact intent must load a bundled page, show the intent's title and
		// finish on back.
		for (int link : links) {
			signup.findViewById(link).performClick();
			Intent intent = shadowOf(signup).getNextStartedActivity();
			TermsConditionsAndPrivacyPolicyActivity viewer = Robolectric.buildActivity(TermsConditionsAndPrivacyPolicyActivity.class, intent).setup().get();
			String url = shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl();
			String asset = url.substring("file:///android_asset/".length());
			assertTrue(url, viewer.getAssets().open(asset).read() > 0);
			assertEquals(intent.getStringExtra("title"), ((TextView) viewer.findViewById(R.id.title)).getText().toString());
			viewer.findViewById(R.id.back_btn).performClick();
			assertTrue(viewer.isFinishing());
		}
	}

	@Test
	public void cropAndFilterSavesASquarePhoto() throws Exception {
		// This first instance is only built, never set up, and serves just as a Context for the
		// photo helper; the screen under test is the second instance, started with the file_path
		// extra.
		UploadPhotosActivity crop = Robolectric.buildActivity(UploadPhotosActivity.class).get();
		File source = photo(crop);
		crop = Robolectric.buildActivity(UploadPhotosActivity.class,
				new Intent().putExtra("file_path", source.getPath())).setup().visible().get();
		RecyclerView effects = (RecyclerView) crop.findViewById(R.id.recycler_view);
		// Measuring and laying out the list by hand at 1000 by 100 makes it create its rows;
		// without layout getChildAt(1) would be null and the tap below would hit nothing.
		effects.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		effects.layout(0, 0, 1000, 100);
		StandIn.tap(effects, effects.getChildAt(1));
		assertEquals("Negative", crop.selectedEffect.name);

		crop.findViewById(R.id.crop_photo).performClick();
		// A final copy is needed because crop was reassigned above and a lambda may only capture
		// effectively final locals.
		final UploadPhotosActivity c = crop;
		StandIn.waitFor(() -> c.isFinishing());
		Intent result = shadowOf(crop).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The saved path must come back both in the result intent and in AppPreferences, and the
		// file there must be nonempty.
		String path = result.getStringExtra("file_path");
		assertEquals(path, AppPreferences.INSTANCE.getGalleryPhotoPath());
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void photoPreviewShowsThePhotoAndHoldsBackBriefly() throws Exception {
		// A bare Activity that is never set up, used only for its cache directory.
		Activity host = Robolectric.buildActivity(Activity.class).get();
		File source = photo(host);
		IHLRecommendationPhotoViewActivity preview = Robolectric.buildActivity(IHLRecommendationPhotoViewActivity.class,
				new Intent().putExtra("photo_path", source.getPath())).setup().get();
		assertNotNull(((ImageView) preview.findViewById(R.id.private_album_item)).getDrawable());
		preview.findViewById(R.id.root_view).performClick();
		// Right after the tap the screen must still be open; it may finish only once the hold has
		// passed.
		assertFalse(preview.isFinishing());
		// The hold is measured on the wall clock: let it pass while the looper's clock moves on.
		StandIn.waitFor(preview::isFinishing);
	}

	@Test
	public void facebookLoginStartsTheSdkAndReportsACancel() throws Exception {
		IHLLoginActivity login = Robolectric.buildActivity(IHLLoginActivity.class).setup().get();
		login.findViewById(R.id.login_facebook_btn).performClick();
		// The SDK activity is started asynchronously, so the test waits until a start-for-result
		// is queued before taking it.
		StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertTrue(started.intent.getComponent().getClassName().startsWith("com.facebook."));
		// Answering RESULT_CANCELED with no data intent must make the login screen show an alert
		// reading Canceled!.
		shadowOf(login).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		StandIn.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Canceled!", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void shareToFacebookLogsInFirstThenSharesAndReportsACancel() throws Exception {
		Intent share = new Intent().putExtra("MerchantName", "Bean There Cafe").putExtra("MerchantLink", "http://places.example/1");
		// An installed app holds the permissions its manifest asks for.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
		// With no current access token the share screen must start the SDK's login first, and
		// cancelling that login finishes the screen.
		AccessToken.setCurrentAccessToken(null);
		ShareFaceBookActivity first = Robolectric.buildActivity(ShareFaceBookActivity.class, share).setup().get();
		org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(first).getNextStartedActivityForResult();
		assertTrue(login.intent.getComponent().getClassName().startsWith("com.facebook."));
		shadowOf(first).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertTrue(first.isFinishing());

		// With a token set, the same share intent skips the login step and starts the SDK's share
		// dialog instead.
		AccessToken.setCurrentAccessToken(new AccessToken("tok", "app", "fb1", null, null, null, null, null));
		ShareFaceBookActivity second = Robolectric.buildActivity(ShareFaceBookActivity.class, share).setup().get();
		org.robolectric.shadows.ShadowActivity.IntentForResult dialog = shadowOf(second).getNextStartedActivityForResult();
		assertTrue(dialog.intent.getComponent().getClassName().startsWith("com.facebook."));
		// What Facebook's dialog answers when the user backs out of it.
		shadowOf(second).receiveResult(dialog.intent, Activity.RESULT_CANCELED,
				NativeProtocol.createProtocolResultIntent(dialog.intent, null, new FacebookOperationCanceledException()));
		// Idling the main looper lets the cancel callback run before the finishing and toast
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.isFinishing());
		assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());
		// Clears the static SDK token so it does not carry over into later tests.
		AccessToken.setCurrentAccessToken(null);
	}
}
