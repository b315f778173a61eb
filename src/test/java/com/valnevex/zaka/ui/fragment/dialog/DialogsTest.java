/*
 * Checks two dialogs shown over HomeActivity. The first test stores a last-seen version code one
 * below the current one, so the map screen's message center shows the app-update banner. Tapping
 * the banner opens the AppUpdateDialog pager, which is paged to the end and skipped, and a second
 * activity then shows no banner. The second test builds a SplashRecommendDialog from four strings
 * and checks one message, the button label, and that the button dismisses it.
 */
package com.valnevex.zaka.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.view.container.MessageCenterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app-update pager (from the map screen's banner) and the recommendation splash. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	static {
		StandIn.start();
	}

	@Test
	public void afterAnUpdateTheMapBannerOpensTheUpdatePagesOnce() throws Exception {
		StandIn.logIn("Uma Update");
		// the version before this one (the manifest's versionCode is 34) was the last one seen
		AppPreferences.INSTANCE.setAppVersionCode(33);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.showMap("", "");
		// Runs pending main-looper work, such as fragment transactions, before any view is read;
		// every step that changes the screen is followed by this.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((MessageCenterView) home.findViewById(R.id.message_center_view)).isAppUpdateShown());
		home.findViewById(R.id.child_view_app_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AppUpdateDialog dialog = (AppUpdateDialog) home.getSupportFragmentManager().findFragmentByTag("AppUpdate");
		TextView next = (TextView) dialog.getView().findViewById(R.id.next_button);
		// Each Next tap advances one page, so the loop checks items 1 to pages-1; with three
		// messages it taps twice, checking items 1 and 2, and the label must read Next before each
		// tap.
		int pages = home.getResources().getStringArray(R.array.app_update_messages).length;
		for (int i = 1; i < pages; i++) {
			assertEquals(home.getString(R.string.app_update_next), next.getText().toString());
			next.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, dialog.viewPager.getCurrentItem());
		}
		// On the last page the same button reads Skip, and one more tap closes the dialog.
		assertEquals(home.getString(R.string.app_update_skip), next.getText().toString());
		next.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
		// seen once: after the next start the map screen has no update message
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		again.showMap("", "");
		shadowOf(Looper.getMainLooper()).idle();
		// A fresh activity is built, so this result cannot come from the first activity's view
		// state.
		assertFalse(((MessageCenterView) again.findViewById(R.id.message_center_view)).isAppUpdateShown());
	}

	@Test
	public void splashShowsTextsAndCloses() throws Exception {
		StandIn.logIn("Sid Splash");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		SplashRecommendDialog dialog = SplashRecommendDialog.newInstance("Thanks!", "Sent to 2 friends", "They'll see it soon", "Done");
		dialog.show(home.getSupportFragmentManager(), "SplashRecommendDialog");
		shadowOf(Looper.getMainLooper()).idle();
		// message_1 shows the second argument; the first and third are not checked here.
		assertEquals("Sent to 2 friends", ((TextView) dialog.getView().findViewById(R.id.message_1)).getText().toString());
		TextView button = (TextView) dialog.getView().findViewById(R.id.button);
		assertEquals("Done", button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
	}
}
