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
import com.valnevex.zaka.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app-update pager and the recommendation splash. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	static {
		StandIn.start();
	}

	@Test
	public void appUpdatePagesThenSkips() throws Exception {
		StandIn.logIn("Uma Update");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppUpdateDialog dialog = AppUpdateDialog.newInstance();
		dialog.show(home.getSupportFragmentManager(), "AppUpdate");
		shadowOf(Looper.getMainLooper()).idle();
		TextView next = (TextView) dialog.getView().findViewById(R.id.next_button);
		int pages = home.getResources().getStringArray(R.array.app_update_messages).length;
		for (int i = 1; i < pages; i++) {
			assertEquals(home.getString(R.string.app_update_next), next.getText().toString());
			next.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, dialog.viewPager.getCurrentItem());
		}
		assertEquals(home.getString(R.string.app_update_skip), next.getText().toString());
		next.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
	}

	@Test
	public void splashShowsTextsAndCloses() throws Exception {
		StandIn.logIn("Sid Splash");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		SplashRecommendDialog dialog = SplashRecommendDialog.newInstance("Thanks!", "Sent to 2 friends", "They'll see it soon", "Done");
		dialog.show(home.getSupportFragmentManager(), "SplashRecommendDialog");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Sent to 2 friends", ((TextView) dialog.getView().findViewById(R.id.message_1)).getText().toString());
		TextView button = (TextView) dialog.getView().findViewById(R.id.button);
		assertEquals("Done", button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
	}
}
