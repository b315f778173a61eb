/*
 * Robolectric tests of the recommend2 photo grids. Each test seeds photos through StandIn's API
 * with uploadPhoto, shows a grid fragment in a HomeActivity, idles the main looper, and waits
 * until the grid's adapter reaches the expected count before asserting. The tests cover three
 * cases: opening the swipe screen at the tapped photo, a friend's grid showing only public photos
 * while a place grid shows that place's photos, and switching the user's own grid to private
 * photos. Every request uses the token of the user StandIn.logIn signed in last, read through
 * token().
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend2.MyProfileRecommendFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.PlaceRecommendFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.PublicRecommendFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo grids (recommend2) and the swipe screen they open. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
	static {
		// Runs once when the class loads, before any test or helper calls StandIn's API.
		StandIn.start();
	}

	/**
	 * The token comes from CurrentSession, so it belongs to the most recent StandIn.logIn;
	 * RecommendTest and RecommendFormTest call it for the same token.
	 */
	static String token() {
		return CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	/** Uploads a photo of place 1 to the user's own photo album on the stand-in; returns its ImageID. */
	public static int uploadPhoto(User user, int isPublic, String text) throws Exception {
		// Sends "MerchantID=1" as the place field, so the photo is tied to place 1 under the
		// current session token.
		return uploadPhoto(user.getUserId(), token(), "MerchantID=1", isPublic, text);
	}

	/**
	 * place is a ready-made form field such as "MerchantID=1" or "ImportID=2", and isPublic is
	 * sent as Public=1 or 0. text goes into the body unencoded, so callers write "+" for a space,
	 * as in "for+all". The user's CUSTOMER_PHOTOS album id is looked up first because the upload
	 * path is built from it.
	 */
	static int uploadPhoto(int userId, String token, String place, int isPublic, String text) throws Exception {
		int album = StandIn.album(userId, token, "CUSTOMER_PHOTOS");
		JSONObject img = (JSONObject) StandIn.post("/t/api/albums/" + album + "/upload",
				"TokenValue=" + token + "&" + place + "&Public=" + isPublic + "&Description=" + text);
		return img.getInt("ImageID");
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
		// The grid fills asynchronously, so the count is polled rather than read right after
		// idling.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 2);
		// Clicking position 1, the second of the two photos, lets the last assertion check that
		// the swipe pager opens at that same index and not at 0.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(home) instanceof RecommendListFragment);
		RecommendListFragment list = (RecommendListFragment) shown(home);
		assertEquals(1, list.viewPager.getCurrentItem());
	}

	/**
	 * Returns "" when the item has no image in profile, so a comparison with a description fails
	 * instead of throwing.
	 */
	static String descriptionAt(GridView grid, int i) {
		PhotoRecommendationObject o = (PhotoRecommendationObject) grid.getAdapter().getItem(i);
		return o.getImageInProfile() == null ? "" : o.getImageInProfile().getDescription();
	}

	@Test
	public void friendGridShowsPublicOnlyAndPlaceGridShowsPlacePhotos() throws Exception {
		StandIn.logIn("Fay Friendgrid");
		JSONObject other = StandIn.account("Gus Grid");
		// The nanoTime suffixes keep both descriptions unique, so uploads from earlier runs cannot
		// satisfy the assertions.
		String shown = "shown" + System.nanoTime();
		String hidden = "hidden" + System.nanoTime();
		// Import 2, a place no other test posts about, so its first page holds these photos.
		uploadPhoto(other.getInt("UserID"), other.getString("TokenValue"), "ImportID=2", 1, shown);
		uploadPhoto(other.getInt("UserID"), other.getString("TokenValue"), "ImportID=2", 0, hidden);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.showFragment(PublicRecommendFragment.newInstance(other.getInt("UserID")));
		shadowOf(Looper.getMainLooper()).idle();
		GridView friendGrid = (GridView) home.findViewById(R.id.merchant_profile_photos);
		StandIn.waitFor(() -> friendGrid.getAdapter().getCount() > 0);
		// Only the public upload of the two may appear, so once the grid is non-empty its count
		// must be exactly 1.
		assertEquals(1, friendGrid.getAdapter().getCount());
		assertEquals(shown, descriptionAt(friendGrid, 0));

		// The place grid is given a NonMerchant built from import 2's profile, the place both
		// photos were posted about.
		home.showFragment(PlaceRecommendFragment.newInstance(new NonMerchant((JSONObject) StandIn.get("/t/api/import/2/profile?TokenValue=" + token()))));
		shadowOf(Looper.getMainLooper()).idle();
		GridView placeGrid = (GridView) home.findViewById(R.id.merchant_profile_photos);
		StandIn.waitFor(() -> placeGrid.getAdapter().getCount() > 0);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < placeGrid.getAdapter().getCount(); i++) texts.add(descriptionAt(placeGrid, i));
		// This checks contents rather than a count, because the place's page may also hold photos
		// posted by other users.
		assertTrue(texts.contains(shown) && !texts.contains(hidden));
	}

	@Test
	public void myGridSwitchesToPrivatePhotos() throws Exception {
		StandIn.logIn("Pia Private");
		// Seeds three items for place 1: a public text recommendation, a private vendor upload
		// described as "just mine", and a public photo. The user's own grid first shows all three.
		StandIn.post("/t/api/customer/publictextrecommend", "TokenValue=" + token() + "&MerchantID=1&Message=public+words");
		StandIn.post("/t/api/customer/album/privatevendorupload", "TokenValue=" + token() + "&MerchantID=1&Description=just+mine");
		uploadPhoto(CurrentSession.CURRENT.getUser(), 1, "for+all");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.showFragment(MyProfileRecommendFragment.newInstance(CurrentSession.CURRENT.getUser().getUserId()));
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) home.findViewById(R.id.merchant_profile_photos);
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 3);

		// The header title is tapped before the private-photos control; afterwards the title must
		// read the private-photos string.
		home.findViewById(R.id.photo_header_title).performClick();
		home.findViewById(R.id.view_private_photos).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(home.getString(R.string.photo_private_title), ((TextView) home.findViewById(R.id.photo_header_title)).getText().toString());
		// After the switch, only the private upload remains, and its description comes back with
		// the "+" decoded to a space.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 1 && "just mine".equals(descriptionAt(grid, 0)));
	}

}
