package com.valnevex.zaka.ui.fragment.feature.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend2.MyProfileRecommendFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo grids (recommend2) and the swipe screen they open. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
	static {
		StandIn.start();
	}

	static String token() {
		return CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	/** Uploads a photo of place 1 to the user's own photo album on the stand-in; returns its ImageID. */
	static int uploadPhoto(User user, int isPublic, String text) throws Exception {
		JSONArray albums = (JSONArray) StandIn.get("/t/api/user/" + user.getUserId() + "/albums?TokenValue=" + token());
		int album = 0;
		for (int i = 0; i < albums.length(); i++) {
			if (albums.getJSONObject(i).getInt("AlbumTypeID") == 2) album = albums.getJSONObject(i).getInt("AlbumID");
		}
		JSONObject img = (JSONObject) StandIn.post("/t/api/albums/" + album + "/upload",
				"TokenValue=" + token() + "&MerchantID=1&Public=" + isPublic + "&Description=" + text);
		return img.getInt("ImageID");
	}

	static Fragment shown(HomeActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void myGridLoadsAndOpensSwipeScreen() throws Exception {
		User me = StandIn.logIn("Gina Grid");
		uploadPhoto(me, 1, "first");
		uploadPhoto(me, 1, "second");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.showFragment(MyProfileRecommendFragment.newInstance(me.getUserId()));
		shadowOf(Looper.getMainLooper()).idle();
		final GridView grid = (GridView) home.findViewById(R.id.merchant_profile_photos);
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(home) instanceof RecommendListFragment);
		RecommendListFragment list = (RecommendListFragment) shown(home);
		assertEquals(1, list.viewPager.getCurrentItem());
	}
}
