package com.valnevex.zaka.ui.fragment.feature.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Profiles: own profile, a friend's profile and the friend actions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	static {
		StandIn.start();
	}

	static Fragment shown(HomeActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void ownProfileTab() throws Exception {
		User me = StandIn.logIn("Ann Profile");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.tab_profile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final Fragment f = shown(home);
		assertTrue(String.valueOf(f), f instanceof MyProfileFragment);
		TextView name = (TextView) f.getView().findViewById(R.id.username_view);
		assertEquals(me.getFullName(), name.getText().toString());
	}
}
