/*
 * Exercises the comment pages inside RecommendListFragment's pager. The helpers upload a photo
 * through PhotoGridTest, open the user's photo grid and tap its first cell, and find the swipe
 * screen's own comment input and send button by skipping ViewPager subtrees, because pages reuse
 * the same ids. Each test first creates content on the server: a photo, six comments, a text
 * recommendation or a referral. It then picks the matching page out of the swipe screen's child
 * fragments, waits for it to load, posts through the shared input, and checks both the page's list
 * and the server. The tests go on to cover deleting a comment and the photo, liking and the likers
 * list, paging to older comments, opening profiles and places, saving a place, and listing
 * referees.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.ui.fragment.feature.recommend.PhotoGridTest;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.MyProfileRecommendFragment;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The comment pages inside the recommendation swipe screen, and the likers list. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	static {
		StandIn.start();
	}

	static String token() {
		// The token of the logged-in user, used for every direct server call in these tests.
		return CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	/** Uploads a public photo of place 1 to the user's photo album; returns its ImageID. */
	static int uploadPhoto(User user, String text) throws Exception {
		// Always place 1, the same place the text and referral tests use.
		return PhotoGridTest.uploadPhoto(user, 1, text);
	}

	/** Opens the user's photo grid and taps the first photo, as the profile does. */
	static RecommendListFragment openSwipeScreen(HomeActivity home, User me) throws Exception {
		home.showFragment(MyProfileRecommendFragment.newInstance(me.getUserId()));
		shadowOf(Looper.getMainLooper()).idle();
		final GridView grid = (GridView) home.findViewById(R.id.merchant_profile_photos);
		// The grid's adapter is null until the photos load; at least one cell is needed for the
		// tap below.
		StandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// performItemClick with a freshly built view of cell 0 runs the grid's item listener as a
		// real tap would.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The cast assumes the tap has pushed the swipe screen on top.
		return (RecommendListFragment) shown(home);
	}

	/** The swipe screen's own view with this id (its pages use the same layout ids). */
	static View outsidePager(View view, int id) {
		// Depth-first in layout order: the first match wins, and null comes back when the id
		// exists only inside the pager. Without the ViewPager check, a page's own
		// feed_comments_input could be found before the outer one.
		if (view.getId() == id) return view;
		if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = outsidePager(((ViewGroup) view).getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void photoPageCommentDeleteLikeAndLikers() throws Exception {
		User me = StandIn.logIn("Cora Comment");
		int imageId = uploadPhoto(me, "lunch");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendListFragment list = openSwipeScreen(home, me);
		PhotoPostFragment page = null;
		// The loop keeps the last PhotoPostFragment it meets; with the single uploaded photo there
		// is only one.
		for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof PhotoPostFragment) page = (PhotoPostFragment) f;
		// Copied into a final local so the lambdas below can capture it.
		final PhotoPostFragment photo = page;
		// Posting before the page has loaded could race with its first fetch of comments.
		StandIn.waitFor(() -> !photo.isLoading);

		// post through the swipe screen's input
		EditText input = (EditText) outsidePager(list.getView(), R.id.feed_comments_input);
		input.setText("Nice spot");
		outsidePager(list.getView(), R.id.feed_comments_send).performClick();
		StandIn.waitFor(() -> photo.comments.size() == 1);
		assertEquals("Nice spot", photo.comments.get(0).comment);
		// The input is cleared once the comment is sent.
		assertEquals("", input.getText().toString());

		// delete it from the row menu
		ListView rows = photo.commentsList;
		// Adapter position 1 is treated as the single comment's row, as in the text-page test.
		View row = rows.getAdapter().getView(1, null, rows);
		row.findViewById(R.id.menu_button).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// performIdentifierAction runs the delete item as though it had been tapped in the popup.
		menu.getMenu().performIdentifierAction(R.id.menu_delete, 0);
		StandIn.waitFor(() -> photo.comments.isEmpty());
		// Confirms on the server: the first page of up to five comments for this image is now
		// empty.
		assertEquals(0, ((JSONArray) StandIn.post("/t/api/images/listcomments", "TokenValue=" + token() + "&ImageID=" + imageId + "&Offset=0&Count=5")).length());

		// like, then open the likers
		StandIn.waitFor(() -> photo.likeStateLoaded && photo.likeCountLoaded);
		photo.likeAction.performClick();
		// The count already reads 1 straight after the tap, before the server is polled below.
		assertEquals("1", photo.likeCountView.getText().toString());
		StandIn.waitFor(() -> ((JSONArray) StandIn.post("/t/api/images/listlikes", "TokenValue=" + token() + "&ImageID=" + imageId)).length() == 1);
		photo.likeCountLayout.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof FeedLikesFragment);
		View likes = shown(home).getView();
		ListView likers = (ListView) likes.findViewById(R.id.list_feed_likes);
		// The liker is added on the answer's thread, then the list is redrawn on the UI thread.
		StandIn.waitFor(() -> likes.findViewById(R.id.feed_likes_loading).getVisibility() == View.GONE && likers.getAdapter().getCount() == 1);

		// the owner deletes the photo; the only page goes, and the swipe screen with it
		home.popFragment(false);
		// Back on the swipe screen after the likers list is popped; the delete control is on the
		// photo page itself.
		shadowOf(Looper.getMainLooper()).idle();
		photo.deletePhotoView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting asks for confirmation, and only the positive button goes ahead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// With its only page deleted, the swipe screen leaves the activity as well.
		StandIn.waitFor(() -> !home.hasFragment(RecommendListFragment.class));
	}

	@Test
	public void photoPageShowsNewestCommentsAndPreviousLoadsOlder() throws Exception {
		User me = StandIn.logIn("Nell Newest");
		int imageId = uploadPhoto(me, "dinner");
		// Six comments, c1 to c6, are posted in order before the screen is opened.
		for (int k = 1; k <= 6; k++) StandIn.post("/t/api/images/postcomment", "TokenValue=" + token() + "&ImageID=" + imageId + "&Comment=c" + k);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendListFragment list = openSwipeScreen(home, me);
		PhotoPostFragment page = null;
		for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof PhotoPostFragment) page = (PhotoPostFragment) f;
		final PhotoPostFragment photo = page;
		// the newest page of five, oldest of them on top
		StandIn.waitFor(() -> !photo.isLoading && photo.comments.size() == 5);
		// With pages of five, the first load holds c2 to c6, oldest first, so c2 is at index 0 and
		// c6 at index 4.
		assertEquals("c2", photo.comments.get(0).comment);
		assertEquals("c6", photo.comments.get(4).comment);
		photo.viewPreviousComments.performClick();
		StandIn.waitFor(() -> !photo.isLoading && photo.comments.size() == 6);
		// Loading older comments adds the single remaining one, c1, at the top, bringing the total
		// to six.
		assertEquals("c1", photo.comments.get(0).comment);
	}

	@Test
	public void textPageCommentHeartAndPlace() throws Exception {
		User me = StandIn.logIn("Tina Text");
		// Creates a public text recommendation for merchant 1 and keeps its TextRecommendID for
		// the server check.
		int recId = ((JSONObject) StandIn.post("/t/api/customer/publictextrecommend", "TokenValue=" + token() + "&MerchantID=1&Message=Great+coffee")).getInt("TextRecommendID");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendListFragment list = openSwipeScreen(home, me);
		TextRecommendFragment text = null;
		for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof TextRecommendFragment) text = (TextRecommendFragment) f;
		final TextRecommendFragment page = text;
		// The merchant name can only be checked after the page has fetched its merchant.
		StandIn.waitFor(() -> !page.isLoading && page.merchant != null);
		assertEquals("Bean There Cafe", page.merchantNameView.getText().toString());

		((EditText) outsidePager(list.getView(), R.id.feed_comments_input)).setText("Agreed");
		outsidePager(list.getView(), R.id.feed_comments_send).performClick();
		StandIn.waitFor(() -> page.comments.size() == 1);
		// The server must hold exactly one comment for this recommendation.
		assertEquals(1, ((JSONArray) StandIn.post("/t/api/recommend/listcomments", "TokenValue=" + token() + "&TextRecommendID=" + recId + "&Offset=0&Count=5")).length());

		// the author's name on a comment row opens that profile (here: my own)
		page.commentsList.getAdapter().getView(1, null, page.commentsList).findViewById(R.id.feed_comments_commenter_name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The commenter is the logged-in user, so the own-profile screen opens rather than a
		// friend's.
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof MyProfileFragment);
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();
		// Coming back may reload the page, so this waits until loading stops and the one comment
		// is listed again.
		StandIn.waitFor(() -> !page.isLoading && page.comments.size() == 1);

		// the grey heart saves the place
		assertNull(AppDatabase.DB.getMerchantById(1));
		page.placeAddView.performClick();
		// The saving is asynchronous; this polls the local database until merchant 1 is stored.
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) != null);
		shadowOf(Looper.getMainLooper()).idle();
		// The success dialog is added to the swipe screen's child fragment manager under this tag.
		assertNotNull(list.getChildFragmentManager().findFragmentByTag("Add Merchant.Success"));

		// the place row opens the place
		page.placeContainer.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof PlaceProfileFragment);
	}

	@Test
	public void referralPageShowsRefereesAndTakesComments() throws Exception {
		// The referee account is created before logIn, so the session that token() reads belongs
		// to the referrer.
		JSONObject bob = StandIn.account("Bob Referee");
		User me = StandIn.logIn("Rita Referrer");
		JSONObject params = new JSONObject().put("Message", "Try it").put("VendorIDs", new JSONArray().put(new JSONObject().put("MerchantID", 1)))
				.put("RefereeIDs", new JSONArray().put(bob.getInt("UserID")));
		// The params JSON goes into a form field, hence the URL-encoding.
		StandIn.post("/t/api/customer/refer", "TokenValue=" + token() + "&params=" + URLEncoder.encode(params.toString(), "UTF-8"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendListFragment list = openSwipeScreen(home, me);
		ReferralFragment referral = null;
		for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof ReferralFragment) referral = (ReferralFragment) f;
		final ReferralFragment page = referral;
		StandIn.waitFor(() -> !page.isLoading);
		RecyclerView referees = (RecyclerView) page.getView().findViewById(R.id.list_friends);
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.friend_view).getVisibility());
		// One referee was sent, so the list holds exactly one item.
		assertEquals(1, referees.getAdapter().getItemCount());

		((EditText) outsidePager(list.getView(), R.id.feed_comments_input)).setText("Thanks");
		outsidePager(list.getView(), R.id.feed_comments_send).performClick();
		StandIn.waitFor(() -> page.comments.size() == 1);
		assertEquals("Thanks", page.comments.get(0).comment);

		// a referee opens that person's profile
		page.onFriendClicked(bob.getInt("UserID"));
		// Opening the profile is asynchronous, so the check polls rather than asserting once.
		StandIn.waitFor(() -> shown(home) instanceof FriendProfileFragment);
	}
}
