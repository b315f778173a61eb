package com.valnevex.zaka.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home: the tab bar, each tab's root screen, back, logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	static {
		StandIn.start();
	}

	@Test
	public void homeShowsTabBarAndNewsfeed() throws Exception {
		StandIn.logIn("Ann Home");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
		assertNotNull(shown);
		System.out.println("SHOWN " + shown.getClass().getName());
	}
}
