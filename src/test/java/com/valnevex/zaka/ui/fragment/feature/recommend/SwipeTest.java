/*
 * Robolectric tests of the recommendation swipe screen. Each test logs in through StandIn, creates
 * photos with server calls and builds a HomeActivity, then checks both the RecommendListFragment
 * fields and what the server reports afterwards. The first test opens the swipe screen from a
 * profile photo grid, posts a comment and deletes a photo. The second hands RecommendListFragment
 * a prefetched first page of 20 photos and checks that moving to its end fetches one more. The
 * three static helpers forward to PhotoGridTest, so both classes share one token, grid reader and
 * upload routine.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend2.MyProfileRecommendFragment;
import com.valnevex.zaka.utils.GsonProvider;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Swiping through recommendations (RecommendListFragment): the comment box, deleting, paging. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
	static {
		// Runs once when the class loads, before any test in it, so every test here finds StandIn
		// already started.
		StandIn.start();
	}

	static String token() {
		return PhotoGridTest.token();
	}

	static String descriptionAt(GridView grid, int i) {
		return PhotoGridTest.descriptionAt(grid, i);
	}

	static int uploadPhoto(User user, int isPublic, String text) throws Exception {
		return PhotoGridTest.uploadPhoto(user, isPublic, text);
	}

	@Test
	public void swipeScreenCommentBoxPostsToCurrentPhoto() throws Exception {
		User me = StandIn.logIn("Sue Swipe");
		// Only the older photo's id is kept because the comment is checked against it; the second
		// argument 1 uploads a public photo, unlike the 0 used for paging.
		int older = uploadPhoto(me, 1, "older");
		uploadPhoto(me, 1, "newer");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.showFragment(MyProfileRecommendFragment.newInstance(me.getUserId()));
		// Idling the main looper runs the queued fragment transaction, so the grid view exists
		// before findViewById looks it up.
		shadowOf(Looper.getMainLooper()).idle();
		final GridView grid = (GridView) home.findViewById(R.id.merchant_profile_photos);
		// The grid fills asynchronously, so the test polls until both uploads are listed rather
		// than asserting at once.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 2);
		// Position 1 is the older photo: the comment is checked under the older id, and after the
		// delete only "newer" is left at position 0.
		grid.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		RecommendListFragment list = (RecommendListFragment) shown(home);
		assertTrue(list.commentInput.isShown());
		list.commentInput.setText("Nice shot");
		((View) list.commentInput.getParent()).findViewById(R.id.feed_comments_send).performClick();
		// The check goes through the server, not the UI: listcomments for the older image, with
		// Count=5, must return exactly one comment.
		StandIn.waitFor(() -> ((JSONArray) StandIn.post("/t/api/images/listcomments", "TokenValue=" + token() + "&ImageID=" + older + "&Offset=0&Count=5")).length() == 1);
		// The input is emptied only once the send has gone through, so waiting for zero length
		// confirms the post cycle ended.
		StandIn.waitFor(() -> list.commentInput.getText().length() == 0);

		// Deleting the shown photo from its page drops it from the pager and from the grid below.
		list.fragmentsByTag.get(list.photos.get(1).getTag()).getView().findViewById(R.id.delete_photo).performClick();
		// Idling lets the delete confirmation dialog appear, so getLatestAlertDialog returns it
		// and not an earlier one.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> list.photos.size() == 1);
		// The grid beneath the pager shrinks as well, which shows the delete reaches both lists
		// and not just the pager.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("newer", descriptionAt(grid, 0));
	}

	@Test
	public void swipeScreenLoadsTheNextPageNearTheEnd() throws Exception {
		User me = StandIn.logIn("Paige Pager");
		// Private photos, so that they crowd no place's public list for other tests.
		for (int i = 0; i < 21; i++) uploadPhoto(me, 0, "p" + i);
		// Asks for the page the app would load first: offset 0 with Limit 20, so one of the 21
		// photos is left for a second page.
		JSONArray firstPage = (JSONArray) StandIn.post("/t/api/user/imagesandrecsfromthisuser/all",
				"TokenValue=" + token() + "&params=" + URLEncoder.encode("{\"UserID\":" + me.getUserId() + ",\"offset\":0,\"Limit\":20}", "UTF-8"));
		List<PhotoRecommendationObject> photos = GsonProvider.getGson().fromJson(firstPage.toString(), new TypeToken<List<PhotoRecommendationObject>>() {}.getType());
		assertEquals(20, photos.size());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The fragment starts from the prefetched page instead of the grid, so the test controls
		// exactly how many items it holds before paging.
		RecommendListFragment list = RecommendListFragment.create(EventBusHolder.MY_PROFILE_PUBLIC_RECOMMEND, photos, 18, me.getUserId(), me.getName(), me.getImageId());
		home.showFragment(list);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 19 is the last of the 20 loaded items, and showing it is what should trigger the
		// next-page request.
		list.viewPager.setCurrentItem(19);
		StandIn.waitFor(() -> list.photos.size() > 20);
		assertEquals(21, list.photos.size());
		// The extra item is p0, the first one uploaded, which matches a server that lists newest
		// first and leaves the oldest for page two.
		assertEquals("p0", list.photos.get(20).getImageInProfile().getDescription());
	}
}
