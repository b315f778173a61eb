/*
 * Exercises the user's own profile and other users' profiles in HomeActivity, checking section
 * counts, privacy, navigation taps and the friend-request buttons. Each test first builds state on
 * StandIn's server routes with other accounts' tokens. Where needed it also writes rows into
 * AppDatabase, then builds the activity and opens a profile. friend() and befriend() turn an
 * account's JSON into a Friend, and befriend() also adds the friendship both ways on the server
 * and saves an active local row. Results are awaited with StandIn.waitFor on conditions that
 * combine screen state, server lists read through serverList(), and database lookups.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import static com.valnevex.zaka.StandIn.account;
import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.maps.SuggestionLandingFragment;
import com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment;
import com.valnevex.zaka.ui.fragment.navigation.search.SearchFragmentFactory;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.FriendListFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.MyProfileRecommendFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Profiles: own profile, a friend's profile and the friend actions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	static {
		StandIn.start();
	}

	static Friend friend(JSONObject other, String name) throws Exception {
		Friend f = new Friend();
		// Only the id and the name are set; the profile loads everything else itself.
		f.userID = other.getInt("UserID");
		f.name = name;
		return f;
	}

	static String token(Object who) throws Exception {
		// A JSONObject account gives its own token; any other argument, a User included, falls
		// back to the session's token, so token(me) only works because me is the logged-in user.
		return who instanceof JSONObject ? ((JSONObject) who).getString("TokenValue") : CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	/** Whether the stand-in's list at path, as who sees it, holds userId. */
	static boolean serverList(String path, Object who, int userId) throws Exception {
		// Throws ClassCastException if the route returns something other than an array.
		JSONArray list = (JSONArray) StandIn.get(path + "?TokenValue=" + token(who));
		for (int i = 0; i < list.length(); i++) {
			// Entries without UserID fall back to FriendUserID; for example {"FriendUserID":7}
			// checked for 7 gives optInt("UserID", 7) = 7 and matches. An entry with neither key
			// reads as 0.
			if (list.getJSONObject(i).optInt("UserID", list.getJSONObject(i).optInt("FriendUserID")) == userId) return true;
		}
		return false;
	}

	static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static FriendProfileFragment open(HomeActivity home, Friend f) {
		FriendProfileFragment p = FriendProfileFragment.newInstance(f);
		home.showFragment(p);
		// Only the looper is idled; the profile's data may still be loading, so callers wait on
		// what they check.
		shadowOf(Looper.getMainLooper()).idle();
		return p;
	}

	static boolean visible(Fragment f, int id) {
		// Used with a fragment; the View overload below checks inside a section view instead.
		return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
	}


	/** Makes other and me friends on the stand-in and in the app's contact table. */
	static Friend befriend(User me, JSONObject other, String name) throws Exception {
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + token(other));
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + other.getInt("UserID") + "&TokenValue=" + token(me));
		Friend f = friend(other, name);
		// active = 1 stores the row as an accepted friend.
		f.active = 1;
		AppDatabase.DB.saveFriend(f);
		return f;
	}

	@Test
	public void friendProfileSectionsAndOpenPlace() throws Exception {
		User me = StandIn.logIn("Ann Viewer");
		JSONObject bob = account("Bob Poster");
		// Bob adds place 1 and posts a public recommendation on it, which gives his profile one
		// place and one photo; his single friend is the viewer.
		StandIn.get("/t/api/customer/" + bob.getInt("UserID") + "/merchants/add/1?TokenValue=" + token(bob));
		StandIn.post("/t/api/customer/publictextrecommend", "MerchantID=1&Message=Great+coffee&TokenValue=" + token(bob));
		Friend f = befriend(me, bob, "Bob Poster");
		HomeActivity home = home();
		final FriendProfileFragment p = open(home, f);
		final View root = p.getView();
		// Each count shows "1" only once Bob's profile data has arrived.
		StandIn.waitFor(() -> "1".equals(((TextView) root.findViewById(R.id.count_places)).getText().toString())
				&& "1".equals(((TextView) root.findViewById(R.id.count_photos)).getText().toString())
				&& "1".equals(((TextView) root.findViewById(R.id.count_friends)).getText().toString()));
		final IHLProfileSectionRecentPlaces places = (IHLProfileSectionRecentPlaces) root.findViewById(R.id.recent_place_view);
		final IHLProfileSectionRecentFriends friends = (IHLProfileSectionRecentFriends) root.findViewById(R.id.recent_friend_view);
		final IHLProfileSectionPhotoView photos = (IHLProfileSectionPhotoView) root.findViewById(R.id.section_photo_view);
		StandIn.waitFor(() -> places.adapter.getItemCount() == 1 && photos.publicPhotoAdapter.getItemCount() == 1
				&& friends.adapter.getItemCount() == 1);
		// The place row comes from the server, since merchant 1 is not stored locally in this
		// test.
		assertEquals("Bean There Cafe", places.places.get(0).getName());
		// a tap on the place, not stored here, loads it from the server and opens its profile
		new PlaceClickListener(places).onItemClick(null, 0);
		StandIn.waitFor(() -> shown(home) instanceof PlaceProfileFragment);
	}

	@Test
	public void ownProfileSectionsRefreshAndPhotos() throws Exception {
		User me = StandIn.logIn("Ann Owner");
		befriend(me, account("Bob Pal"), "Bob Pal");
		// Storing merchant 1 locally is what lets the place tap below open it without a server
		// fetch.
		AppDatabase.DB.saveMerchant(new Merchant((JSONObject) StandIn.get("/t/api/merchant/1/profile?TokenValue=" + token(me))));
		StandIn.post("/t/api/customer/publictextrecommend", "MerchantID=1&Message=Mine&TokenValue=" + token(me));
		HomeActivity home = home();
		// The profile tab shows MyProfileFragment, which is read back through shown().
		home.findViewById(R.id.tab_profile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final MyProfileFragment p = (MyProfileFragment) shown(home);
		final View root = p.getView();
		assertEquals(me.getFullName(), ((TextView) root.findViewById(R.id.username_view)).getText().toString());
		final IHLProfileSectionRecentPlaces places = (IHLProfileSectionRecentPlaces) root.findViewById(R.id.recent_place_view);
		final IHLProfileSectionRecentFriends friends = (IHLProfileSectionRecentFriends) root.findViewById(R.id.recent_friend_view);
		final IHLProfileSectionPhotoView photos = (IHLProfileSectionPhotoView) root.findViewById(R.id.section_photo_view);
		StandIn.waitFor(() -> "1".equals(text(root, R.id.count_places)) && "1".equals(text(root, R.id.count_friends))
				&& "1".equals(text(root, R.id.count_photos)) && places.adapter.getItemCount() == 1
				&& friends.adapter.getItemCount() == 1 && photos.publicPhotoAdapter.getItemCount() == 1);

		// scrolled up to the cover, a pull refreshes; it picks up a friend made since
		befriend(me, account("Cal Pal"), "Cal Pal");
		// The press goes down before scrolling to the top; at the top with a press in progress the
		// pull-to-refresh layout reports that it is refreshing.
		p.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		p.scrollView.scrollTo(0, 0);
		assertTrue(!p.swipeRefresh.canChildScrollUp() && p.swipeRefresh.isRefreshing());
		// Releasing the press lets the refresh finish; it must pick up Cal, so friends go from 1
		// to 2.
		p.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		StandIn.waitFor(() -> "2".equals(text(root, R.id.count_friends)) && friends.adapter.getItemCount() == 2);
		// A further second of idling lets the refresh indicator stop before the check that it has.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(p.swipeRefresh.isRefreshing());

		// a stored place opens at once
		new PlaceClickListener(places).onItemClick(null, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof PlaceProfileFragment);
		// Each pop returns to the profile before the next tap.
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();

		// a photo tap opens the photo list, "view all" the user's photos
		new PhotoItemClick(photos).onItemClick(null, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof RecommendListFragment);
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();
		// View all opens the user's own photo grid rather than the single-photo list.
		photos.findViewById(R.id.header_view_all_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof MyProfileRecommendFragment);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void emptySectionButtonsAndFindFriendsTip() throws Exception {
		StandIn.logIn("Ann Empty");
		AppPreferences.INSTANCE.setNewUser(true); // as a sign-up does
		HomeActivity home = home();
		home.findViewById(R.id.tab_profile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final MyProfileFragment p = (MyProfileFragment) shown(home);
		final View places = p.getView().findViewById(R.id.recent_place_view);
		final View friends = p.getView().findViewById(R.id.recent_friend_view);
		final View photos = p.getView().findViewById(R.id.section_photo_view);
		// the find-friends tip shows once, pointing at the friends section
		StandIn.waitFor(() -> p.optionsDialog != null && p.optionsDialog.isAdded() && visible(photos, R.id.my_profile_empty_view)
				&& visible(places, R.id.my_profile_empty_view) && visible(friends, R.id.my_profile_empty_view));
		// The tip's dialog must carry this text.
		assertNotNull(StandIn.withText(p.optionsDialog.getView(), "Find your friends and add them here."));
		// Showing the tip clears the preference, so it is not offered again.
		assertFalse(AppPreferences.INSTANCE.shouldShowAddFriendPopup());

		// The empty photo button opens a chooser; its first item leads to the camera.
		photos.findViewById(R.id.empty_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof CameraFragment);
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();

		// The friends section's empty button opens search, while the separate friend button below
		// opens the friend list.
		friends.findViewById(R.id.empty_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof SearchFragmentFactory);
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();

		p.getView().findViewById(R.id.btn_friend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof FriendListFragment);
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();

		// The empty places button opens place suggestions.
		places.findViewById(R.id.empty_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof SuggestionLandingFragment);
	}

	static boolean visible(View v, int id) {
		// Overload for a section view: it looks the id up inside that section, where the Fragment
		// overload searches the whole fragment view.
		return v.findViewById(id).getVisibility() == View.VISIBLE;
	}


	@Test
	public void strangerSectionsFollowTheirPrivacy() throws Exception {
		StandIn.logIn("Ann Outsider");
		JSONObject closed = account("Bob Closed");
		JSONObject open = account("Cal Open");
		// Both accounts get the same place and recommendation, so only their privacy setting
		// differs.
		for (JSONObject o : new JSONObject[] {closed, open}) {
			StandIn.get("/t/api/customer/" + o.getInt("UserID") + "/merchants/add/1?TokenValue=" + token(o));
			StandIn.post("/t/api/customer/publictextrecommend", "MerchantID=1&Message=Nice&TokenValue=" + token(o));
		}
		// Only Cal opens his places and photos to friends of friends; Bob keeps the default.
		StandIn.post("/t/api/customer/vendors/setprivacyall", "VendorPrivacySetting=FRIENDS_OF_FRIENDS&TokenValue=" + token(open));
		HomeActivity home = home();

		// places and photos kept to friends: a stranger is told so
		final View shut = open(home, friend(closed, "Bob Closed")).getView();
		// The expected texts come from the app's resources, so the check follows the app's
		// wording.
		final String placePrivate = home.getString(R.string.ihl_place_private);
		final String photoPrivate = home.getString(R.string.ihl_photo_private);
		StandIn.waitFor(() -> placePrivate.equals(text(shut.findViewById(R.id.recent_place_view), R.id.friend_profile_empty_view_title))
				&& photoPrivate.equals(text(shut.findViewById(R.id.section_photo_view), R.id.friend_profile_empty_view_title)));
		assertTrue(visible(shut.findViewById(R.id.recent_place_view), R.id.friend_profile_empty_view));

		// shared with friends of friends: the same sections list them
		FriendProfileFragment p = open(home, friend(open, "Cal Open"));
		final IHLProfileSectionRecentPlaces places = (IHLProfileSectionRecentPlaces) p.getView().findViewById(R.id.recent_place_view);
		final IHLProfileSectionPhotoView photos = (IHLProfileSectionPhotoView) p.getView().findViewById(R.id.section_photo_view);
		StandIn.waitFor(() -> places.adapter.getItemCount() == 1 && photos.publicPhotoAdapter.getItemCount() == 1);
	}

	@Test
	public void addFriendFromProfile() throws Exception {
		final User me = StandIn.logIn("Ann Adder");
		final JSONObject bob = account("Bob Stranger");
		FriendProfileFragment p = open(home(), friend(bob, "Bob Stranger"));
		// A stranger's profile shows the add button.
		assertTrue(visible(p, R.id.add_friend_view));
		p.getView().findViewById(R.id.add_friend_button).performClick();
		// Bob's pending list, read with his token, must include me, and the local table must
		// record the request as sent by me.
		StandIn.waitFor(() -> serverList("/t/api/user/friends/pending", bob, me.getUserId()) && AppDatabase.DB.isSelfConfirmed(bob.getInt("UserID")));
		assertTrue(visible(p, R.id.friend_request_sent_view));
	}

	@Test
	public void acceptAndDeclineFromProfile() throws Exception {
		final User me = StandIn.logIn("Ann Accepter");
		final JSONObject bob = account("Bob Asker");
		final JSONObject cal = account("Cal Asker");
		// Each asker sends a request to me with that asker's own token.
		for (JSONObject o : new JSONObject[] {bob, cal}) {
			StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + o.getString("TokenValue"));
		}
		HomeActivity home = home();
		// the app's sync brings the requests into the contact table
		StandIn.waitFor(() -> AppDatabase.DB.isFriendConfirmed(bob.getInt("UserID")) && AppDatabase.DB.isFriendConfirmed(cal.getInt("UserID")));
		final FriendProfileFragment p = open(home, friend(bob, "Bob Asker"));
		assertTrue(visible(p, R.id.friend_request_view));
		p.getView().findViewById(R.id.accept_button).performClick();
		// Accepting puts me in Bob's friend list on the server and switches the profile to the
		// friend view.
		StandIn.waitFor(() -> serverList("/t/api/user/friends", bob, me.getUserId()) && visible(p, R.id.is_friend_view));
		// The accepted friend is also stored locally as active.
		assertNotNull(AppDatabase.DB.getActiveFriendByCustomerId(String.valueOf(bob.getInt("UserID"))));

		final FriendProfileFragment q = open(home, friend(cal, "Cal Asker"));
		// Before the decline, Cal's request is on my pending list.
		assertTrue(visible(q, R.id.friend_request_view) && serverList("/t/api/user/friends/pending", me, cal.getInt("UserID")));
		q.getView().findViewById(R.id.decline_button).performClick();
		// Declining takes the request off my pending list and brings back the add button.
		StandIn.waitFor(() -> !serverList("/t/api/user/friends/pending", me, cal.getInt("UserID")) && visible(q, R.id.add_friend_view));
	}

	@Test
	public void unfriendFromProfile() throws Exception {
		final User me = StandIn.logIn("Ann Remover");
		final JSONObject bob = account("Bob Friend");
		// Both directions are added on the server and an active row is saved locally, so the
		// profile opens in the friend state.
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + bob.getString("TokenValue"));
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + bob.getInt("UserID") + "&TokenValue=" + token(me));
		Friend f = friend(bob, "Bob Friend");
		f.active = 1;
		AppDatabase.DB.saveFriend(f);
		assertTrue(serverList("/t/api/user/friends", bob, me.getUserId()));
		final FriendProfileFragment p = open(home(), f);
		assertTrue(visible(p, R.id.is_friend_view));
		p.getView().findViewById(R.id.is_friend_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Unfriending goes through a confirmation dialog; only its positive button sends the
		// removal.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> !serverList("/t/api/user/friends", bob, me.getUserId()) && visible(p, R.id.add_friend_view));
	}
}
