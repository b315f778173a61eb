/*
 * Checks where the launcher screen routes once its delay has run on the main looper: with no saved
 * session it empties the cache directory, clears the first-start flag and opens the signup choice,
 * and with a session from StandIn.logIn it opens Home and finishes. The second test then builds
 * Home from that intent and checks the visible tab bar, the selected newsfeed tab and the
 * NewsfeedFragment in the main content.
 */
package com.valnevex.zaka.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.ui.fragment.navigation.newsfeed.NewsfeedFragment;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: SplashActivity, the launcher, routes to the signup choice or Home. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static {
		StandIn.start();
	}

	@Test
	public void firstStartWithoutSessionClearsCacheAndOpensSignupChoice() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// A file placed in the cache before the delay passes must be gone afterwards.
		File stale = new File(splash.getCacheDir(), "stale");
		assertTrue(stale.createNewFile());
		assertTrue(AppPreferences.INSTANCE.isFirstStart());

		// Moves the main looper's clock forward 1300 ms so the splash's delayed routing has run
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(IHLSignupChoiceActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(stale.exists());
		assertFalse(AppPreferences.INSTANCE.isFirstStart());
	}

	@Test
	public void startWithSavedSessionOpensHomeWithTabBarAndNewsfeed() throws Exception {
		StandIn.logIn("Sue Start");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Idling again lets Home's posted work finish before its tab bar and fragment are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_tab_bar).getVisibility());
		assertTrue(home.findViewById(R.id.tab_newsfeed).isSelected());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NewsfeedFragment);
	}
}
