/*
 * Tests a place's bulletin board against the server and its screens. The helpers fetch the likers
 * of bulletin 1 by a direct POST, tell whether a given user is among them, and show place 1's
 * bulletins, waiting until both posts are listed. The first test posts a comment from the comments
 * screen, likes the first post, checks that the likers list matches the server's count, and then
 * delivers a failure to the likers screen after the activity is gone. The other tests open the
 * second post's picture and check that a recycled row resets its comment count.
 */
package com.valnevex.zaka.ui.fragment.feature;

import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BulletinImageFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceBulletinFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A place's bulletin: its comments screen, its likers and its picture. */
@RunWith(RobolectricTestRunner.class)
public class BulletinCommentsTest {
	static {
		StandIn.start();
	}

	static JSONArray likers() throws Exception {
		// The answer is cast to JSONArray, so this relies on the server returning an array of
		// likers for bulletin 1.
		return (JSONArray) StandIn.post("/t/api/merchant/bulletinBoards/getLikes", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue() + "&BulletinBoardID=1");
	}

	static boolean liked(User me) throws Exception {
		JSONArray all = likers();
		// A linear scan on CommenterID; an empty likers array yields false, and the method returns
		// at the first match.
		for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("CommenterID") == me.getUserId()) return true;
		return false;
	}

	/** Opens place 1's bulletins and waits until both of its posts are listed. */
	static ListView openBoards(HomeActivity home) throws Exception {
		home.showFragment(PlaceBulletinFragment.newInstance(1));
		shadowOf(Looper.getMainLooper()).idle();
		ListView boards = (ListView) home.findViewById(R.id.list_view);
		// The adapter is null until the first load, and a count above one means both posts have
		// arrived.
		StandIn.waitFor(() -> boards.getAdapter() != null && boards.getAdapter().getCount() > 1);
		return boards;
	}

	@Test
	public void bulletinCommentsPostAndLikers() throws Exception {
		User me = StandIn.logIn("Bea Bulletin");
		ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = app.get();
		ListView boards = openBoards(home);
		// The row is built straight from the adapter with no convertView and is never attached to
		// the list, yet its click listeners still work; the same row is used again after the
		// comments screen is popped.
		View row = boards.getAdapter().getView(0, null, boards);

		row.findViewById(R.id.bb_comment_count).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FeedCommentsFragment comments = (FeedCommentsFragment) shown(home);
		// Waits for the submitting flag to clear, so the size taken as the baseline is not read
		// mid-request.
		StandIn.waitFor(() -> !comments.isSubmitting);
		int before = comments.comments.size();
		((EditText) comments.getView().findViewById(R.id.feed_comments_input)).setText("Sounds great");
		comments.getView().findViewById(R.id.feed_comments_send).performClick();
		// The list must grow by exactly one, and the new comment is expected at the end.
		StandIn.waitFor(() -> comments.comments.size() == before + 1);
		assertEquals("Sounds great", comments.comments.get(comments.comments.size() - 1).comment);

		View loading = comments.getView().findViewById(R.id.feed_comments_loading);
		// Waits for the loading indicator to be hidden before the screen is popped.
		StandIn.waitFor(() -> loading.getVisibility() == View.GONE);

		// the like button, then the likers list
		home.popFragment(false);
		row.findViewById(R.id.bb_like).performClick();
		// The like goes to the server asynchronously, so this polls the server's likers until the
		// current user appears.
		StandIn.waitFor(() -> liked(me));
		// The count is taken only after the like is registered, so the likers screen must show
		// exactly this many rows.
		int count = likers().length();
		shadowOf(Looper.getMainLooper()).idle();
		row.findViewById(R.id.bb_like_count).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The message argument prints the shown fragment if the type check fails.
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof FeedLikesFragment2);
		FeedLikesFragment2 likes = (FeedLikesFragment2) shown(home);
		ListView likers = (ListView) likes.getView().findViewById(R.id.list_feed_likes);
		StandIn.waitFor(() -> likers.getAdapter() != null && likers.getAdapter().getCount() == count);
		// A likes request that fails after the app has closed is dropped.
		home.finish();
		app.pause().stop().destroy();
		// The fragment's view and activity are gone by now; the test passes as long as this call
		// throws nothing.
		likes.onError(ErrorType.RequestFailed, new Exception("Offline"));
	}

	@Test
	public void bulletinImageOpens() throws Exception {
		StandIn.logIn("Ida Image");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView boards = openBoards(home);
		// the holiday post has a picture
		View image = boards.getAdapter().getView(1, null, boards).findViewById(R.id.bb_avatar);
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picture screen is found by its tag in the activity's fragment manager.
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("ViewBulletinImageFragment") instanceof BulletinImageFragment);
	}

	@Test
	public void aRowReusedFromAPostWithoutCommentsShowsTheCount() throws Exception {
		StandIn.logIn("Rex Reused");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView boards = openBoards(home);
		// the holiday post takes no comments; its row, reused for the first post, shows that post's count
		View row = boards.getAdapter().getView(1, null, boards);
		assertEquals(View.GONE, row.findViewById(R.id.bb_comment_count).getVisibility());
		// Passing the row back as convertView must return the same view, so the visibility checks
		// below test reuse and not a new inflation.
		assertSame(row, boards.getAdapter().getView(0, row, boards));
		// The adapter must set the count visible again on reuse; otherwise the GONE left by the
		// second post would carry over to the first.
		assertEquals(View.VISIBLE, row.findViewById(R.id.bb_comment_count).getVisibility());
	}
}
