package com.valnevex.zaka.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;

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
		File stale = new File(splash.getCacheDir(), "stale");
		assertTrue(stale.createNewFile());
		assertTrue(AppPreferences.INSTANCE.isFirstStart());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(IHLSignupChoiceActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(stale.exists());
		assertFalse(AppPreferences.INSTANCE.isFirstStart());
	}
}
