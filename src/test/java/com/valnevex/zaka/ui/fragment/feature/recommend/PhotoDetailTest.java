/*
 * Opens PhotoRecommendFragment for a photo found in the user's newsfeed and drives its comments,
 * likes, place heart, author row and delete. Each result is checked against StandIn's image and
 * newsfeed routes or AppDatabase. feed() reads the newsfeed as JSON and maps it with the app's
 * Gson; each test scans it for the id of the photo it just uploaded. Uploads and tokens come from
 * PhotoGridTest, and the friend account comes from RecommendTest.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import static com.valnevex.zaka.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.PopupMenu;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.FriendImage;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.MyProfileRecommendFragment;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Photo detail (PhotoRecommendFragment) opened from a newsfeed photo card. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
	static {
		StandIn.start();
	}

	/** The user's own newsfeed, read as the newsfeed screen reads it. */
	static List<NewsfeedObject> feed() throws Exception {
		// Only the first 30 feed entries are fetched and searched.
		JSONArray array = (JSONArray) StandIn.post("/t/api/customer/newsfeed", "TokenValue=" + PhotoGridTest.token() + "&Offset=0&Count=30");
		// The anonymous TypeToken subclass keeps the List<NewsfeedObject> element type for Gson.
		return GsonProvider.getGson().fromJson(array.toString(), new TypeToken<List<NewsfeedObject>>() {}.getType());
	}

	@Test
	public void commentLikeAndDeleteOwnPhoto() throws Exception {
		User me = StandIn.logIn("Pete Photo");
		int imageId = PhotoGridTest.uploadPhoto(me, 1, "tasty");
		FriendImage image = null;
		// If no entry matches, image stays null; with several matches the last one is used.
		for (NewsfeedObject o : feed()) if (o.getFriendImage() != null && o.getFriendImage().getImageID() == imageId) image = o.getFriendImage();
		// The controller is kept so the activity can be destroyed at the end of the test.
		ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = app.get();
		// My photo grid sits below the detail screen and drops the photo once it is deleted.
		home.showFragment(MyProfileRecommendFragment.newInstance(me.getUserId()));
		idle();
		GridView grid = (GridView) home.findViewById(R.id.merchant_profile_photos);
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 1);
		PhotoRecommendFragment detail = PhotoRecommendFragment.newInstance(image, false);
		home.showFragment(detail);
		// Comments load when the screen opens; typing starts only after that load is done.
		StandIn.waitFor(() -> !detail.commentsLoading);

		detail.commentInput.setText("Looks good");
		home.findViewById(R.id.feed_comments_send).performClick();
		StandIn.waitFor(() -> detail.comments.size() == 1);
		assertEquals("Looks good", detail.comments.get(0).comment);
		// The comment is checked both in the screen's list and on the server.
		assertEquals(1, ((JSONArray) StandIn.post("/t/api/images/listcomments", "TokenValue=" + PhotoGridTest.token() + "&ImageID=" + imageId + "&Offset=0&Count=5")).length());

		// The own comment's row menu deletes it.
		detail.commentAdapter.getView(0, null, detail.commentList).findViewById(R.id.menu_button).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
		StandIn.waitFor(() -> detail.comments.isEmpty());
		assertEquals(0, ((JSONArray) StandIn.post("/t/api/images/listcomments", "TokenValue=" + PhotoGridTest.token() + "&ImageID=" + imageId + "&Offset=0&Count=5")).length());

		detail.likeButton.performClick();
		// The count is checked without waiting, so it changes on the tap itself; the server's like
		// list is waited for separately.
		assertEquals("1", detail.likeCountView.getText().toString());
		StandIn.waitFor(() -> ((JSONArray) StandIn.post("/t/api/images/listlikes", "TokenValue=" + PhotoGridTest.token() + "&ImageID=" + imageId)).length() == 1);

		// Tapping the count opens the list of likers, which is left once its loading indicator is
		// gone.
		home.findViewById(R.id.like_count_view).performClick();
		idle();
		assertTrue(StandIn.shown(home) instanceof FeedLikesFragment);
		FeedLikesFragment likers = (FeedLikesFragment) StandIn.shown(home);
		View likes = likers.getView();
		StandIn.waitFor(() -> likes.findViewById(R.id.feed_likes_loading).getVisibility() == View.GONE);
		home.popCurrentFragment();
		idle();

		// The grey heart saves the place; the red heart asks, then removes it.
		detail.addPlaceButton.performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) != null);
		// A second tap on the now-saved place asks first, and only the positive button removes it.
		detail.addPlaceButton.performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) == null);

		// The unsaved place is fetched and opened; the author row opens the user's own profile.
		home.findViewById(R.id.place_profile_container).performClick();
		StandIn.waitFor(() -> StandIn.shown(home) instanceof PlaceProfileFragment);
		home.popCurrentFragment();
		idle();
		home.findViewById(R.id.newsfeed_author).performClick();
		idle();
		assertTrue(StandIn.shown(home) instanceof MyProfileFragment);
		home.popCurrentFragment();
		idle();

		// Deleting asks for confirmation; afterwards the detail screen closes, the grid below
		// drops the photo and the feed no longer has it.
		home.findViewById(R.id.delete_photo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> StandIn.shown(home) != detail);
		assertEquals(0, grid.getAdapter().getCount());
		for (NewsfeedObject o : feed()) assertFalse(o.getFriendImage() != null && o.getFriendImage().getImageID() == imageId);

		// A likes request that fails after the app has closed is dropped.
		home.finish();
		app.pause().stop().destroy();
		// Calling onError after the activity is destroyed must not throw; the test fails if it
		// does.
		likers.onError(ErrorType.RequestFailed, new Exception("Offline"));
	}

	@Test
	public void friendsPhotoOpensFriendAndItsHeartSavesThePlace() throws Exception {
		User me = StandIn.logIn("Olga Other");
		Friend friend = RecommendTest.makeFriend(me, "Hal Heart");
		// The photo is uploaded with the friend's id and token for merchant 1, so it appears in my
		// feed as someone else's.
		int imageId = PhotoGridTest.uploadPhoto(friend.getUserID(), RecommendTest.friendToken, "MerchantID=1", 1, "from+hal");
		FriendImage image = null;
		for (NewsfeedObject o : feed()) if (o.getFriendImage() != null && o.getFriendImage().getImageID() == imageId) image = o.getFriendImage();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		PhotoRecommendFragment detail = PhotoRecommendFragment.newInstance(image, false);
		home.showFragment(detail);
		StandIn.waitFor(() -> !detail.commentsLoading);
		// The delete control is hidden for another user's photo.
		assertEquals(View.GONE, home.findViewById(R.id.delete_photo).getVisibility());
		assertEquals("Hal Heart", ((TextView) home.findViewById(R.id.newsfeed_author)).getText().toString());

		// The heart on an unsaved place saves it without a dialog.
		detail.addPlaceButton.performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) != null);

		// The author row opens that user's profile rather than my own.
		home.findViewById(R.id.newsfeed_author).performClick();
		idle();
		assertTrue(StandIn.shown(home) instanceof FriendProfileFragment);
	}
}
