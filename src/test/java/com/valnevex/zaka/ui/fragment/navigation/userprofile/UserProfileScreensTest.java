/*
 * Drives the screens reached from the profile tab through Robolectric: clicks in HomeActivity,
 * then checks of both the shown fragment and the account as the API returns it. The
 * WorkerThreadFilter shadow, applied to the whole class by @Config, moves Filter work off the main
 * thread so address suggestions can finish. The MediaScanner and AddressBook providers are
 * registered only in the tests that need them, as the device's media and contacts sources. Each
 * test logs in before home() builds the activity. It then uses idle() to let clicks and fragment
 * transactions settle, and polls StandIn.waitFor for results that arrive later.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import static com.valnevex.zaka.StandIn.account;
import static com.valnevex.zaka.StandIn.idle;
import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.HostProvider;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.SwipeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.model.LoginInfo;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The screens under the profile: edit profile, profile photos, places lists, friend requests, privacy, linked logins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserProfileScreensTest.WorkerThreadFilter.class)
public class UserProfileScreensTest {
	static {
		// Runs once at class load, so StandIn is started before any test or helper sends a request
		// through it.
		StandIn.start();
	}

	/**
	 * Runs a Filter's search on a worker thread and its results on the main thread, as Android
	 * does (the host's own shadow runs it on the main thread, where the address search, which
	 * waits for an answer delivered on the main thread, would wait forever).
	 */
	@Implements(Filter.class)
	public static class WorkerThreadFilter {
		/**
		 * The Filter being shadowed; its protected performFiltering and publishResults are reached
		 * on it by reflection.
		 */
		@RealObject
		Filter real;

		@Implementation
		protected void filter(final CharSequence constraint, final Filter.FilterListener listener) {
			// Results are posted to a Handler on the main looper, so publishResults and the
			// listener run on the main thread as widgets require.
			final Handler main = new Handler(Looper.getMainLooper());
			new Thread(() -> {
				// performFiltering runs on the new thread, so it can block waiting for main-thread
				// work without stopping that thread.
				final Object results = ReflectionHelpers.callInstanceMethod(real, "performFiltering", ClassParameter.from(CharSequence.class, constraint));
				main.post(() -> {
					// FilterResults is a nested class, loaded by name so its type can be named in
					// the reflective call; the listener then gets the result count, or -1 when
					// performFiltering returned null.
					ReflectionHelpers.callInstanceMethod(real, "publishResults", ClassParameter.from(CharSequence.class, constraint),
							ClassParameter.from(ReflectionHelpers.loadClass(Filter.class.getClassLoader(), "android.widget.Filter$FilterResults"), results));
					if (listener != null) listener.onFilterComplete(results == null ? -1 : (Integer) ReflectionHelpers.getField(results, "count"));
				});
			}).start();
		}
	}

	/** The media scanner a device has: the camera intent's file:// output is turned into a content Uri through it. */
	public static class MediaScanner extends HostProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every call gets the same content Uri under EXTRA_STREAM, whatever method, argument
			// or extras are passed.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/** A picked gallery photo: its file path, as the DATA column gives it. */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One row in one column, whatever Uri, projection or selection is asked for, so any
			// picked image resolves to the same path.
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
			c.addRow(new Object[] {"/sdcard/DCIM/picked.jpg"});
			return c;
		}
	}

	/** The device's address book: "Builder, Robert" with one phone number and no e-mail. */
	public static class AddressBook extends HostProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Matching is by exact Uri: the contacts table yields its single contact with a
			// has-phone flag of 1.
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE, ContactsContract.Contacts.HAS_PHONE_NUMBER});
				c.addRow(new Object[] {"1", "Builder, Robert", "1"});
				return c;
			}
			// Any other Uri gets a cursor with only a NUMBER column; it has a row only for the
			// phone table, so a query such as e-mail comes back empty.
			MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) c.addRow(new Object[] {"(512) 555-0199"});
			return c;
		}
	}

	static HomeActivity home() {
		// setup() takes the activity through creation to resumed; idling the main looper then runs
		// the tasks posted during setup.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static String token() {
		return CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	static JSONObject serverUser(User me) throws Exception {
		// Reads the profile as the server holds it, so a test can check an edit was saved and not
		// only shown on screen.
		return (JSONObject) StandIn.get("/t/api/user/" + me.getUserId() + "/profile?TokenValue=" + token());
	}


	/** Uploads a photo into the user's profile album on the stand-in; returns its ImageID. */
	static int profilePhoto(User me) throws Exception {
		// StandIn.album gives the id of the user's PROFILE_PHOTOS album; each call uploads one
		// more photo there and returns the new ImageID.
		int album = StandIn.album(me.getUserId(), token(), "PROFILE_PHOTOS");
		return ((JSONObject) StandIn.post("/t/api/albums/" + album + "/upload", "Description=old&TokenValue=" + token())).getInt("ImageID");
	}

	@Test
	public void profilePhotosSetAndDelete() throws Exception {
		final User me = StandIn.logIn("Ann Photos");
		final int first = profilePhoto(me);
		final int second = profilePhoto(me);
		final HomeActivity home = home();
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.edit_my_profile_button).performClick();
		idle();
		View edit = shown(home).getView();
		edit.findViewById(R.id.profile_avatar_change).performClick();
		((ViewGroup) edit.findViewById(R.id.menu_dropdown_container)).getChildAt(4).performClick(); // an old photo
		idle();
		final EditProfilePhotosFragment photos = (EditProfilePhotosFragment) shown(home);
		final GridView grid = (GridView) photos.getView().findViewById(R.id.profile_photos);
		// The grid fills after a load, and two entries mean both uploads are listed.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 2);

		// x deletes one
		int at = ((Image) grid.getAdapter().getItem(0)).getImageID() == first ? 0 : 1;
		// at is the grid position of the first upload, found by id so the grid's order doesn't
		// matter; its delete control is clicked on a newly bound row.
		grid.getAdapter().getView(at, null, grid).findViewById(R.id.profile_photo_delete).performClick();
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 1);
		// The photo left must be the second upload.
		assertEquals(second, ((Image) grid.getAdapter().getItem(0)).getImageID());

		// a tap sets it as the avatar and goes back
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.profile_photo).performClick();
		// Both conditions are polled together: the server's avatar becomes the second photo and
		// the photos screen has been left.
		StandIn.waitFor(() -> serverUser(me).getInt("ImageID") == second && !(shown(home) instanceof EditProfilePhotosFragment));
	}

	static View withText(View root, String text) {
		// findViewsWithText matches views whose visible text contains the string, ignoring case;
		// the assertion fails with the searched text if none is found, and otherwise the first
		// match is returned.
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertFalse(text, found.isEmpty());
		return found.get(0);
	}

	@Test
	public void friendRequestsAcceptAndDecline() throws Exception {
		final User me = StandIn.logIn("Ann Requested");
		final JSONObject bob = account("Bob Requester");
		final JSONObject cal = account("Cal Requester");
		for (JSONObject o : new JSONObject[] {bob, cal}) {
			// Each requester adds the user with its own token, leaving two pending requests for
			// the logged-in user.
			StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + o.getString("TokenValue"));
		}
		final HomeActivity home = home();
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.btn_friend).performClick();
		idle();
		assertTrue(shown(home) instanceof FriendListFragment);
		// The requests tab is found by its label within the navigation bar.
		withText(home.findViewById(R.id.navigation_bar), home.getString(R.string.friend_requests_button)).performClick();
		idle();
		final FriendRequestsFragment requests = (FriendRequestsFragment) shown(home);
		final ListView list = (ListView) requests.getView().findViewById(R.id.list_friends);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
		// bobAt is found by user id, so the other request's row is at 1 - bobAt whatever order the
		// list uses.
		int bobAt = ((Friend) list.getAdapter().getItem(0)).getUserID() == bob.getInt("UserID") ? 0 : 1;
		View bobRow = list.getAdapter().getView(bobAt, null, list);
		View calRow = list.getAdapter().getView(1 - bobAt, null, list);
		bobRow.findViewById(R.id.friends_acceptreq).performClick();
		calRow.findViewById(R.id.friends_declinereq).performClick();
		// The row labels change at once, before the server calls finish.
		assertEquals("Added!", ((TextView) bobRow.findViewById(R.id.stt_add)).getText().toString());
		assertEquals("Declined", ((TextView) calRow.findViewById(R.id.stt_add)).getText().toString());
		// a row reused for another request drops the last request's label
		list.getAdapter().getView(bobAt, calRow, list);
		assertEquals(View.GONE, calRow.findViewById(R.id.stt_add).getVisibility());
		// The accept and the decline are both confirmed on the server: one friend and no pending
		// requests left.
		StandIn.waitFor(() -> ((JSONArray) StandIn.get("/t/api/user/friends?TokenValue=" + token())).length() == 1
				&& ((JSONArray) StandIn.get("/t/api/user/friends/pending?TokenValue=" + token())).length() == 0);
		assertEquals(bob.getInt("UserID"), ((JSONArray) StandIn.get("/t/api/user/friends?TokenValue=" + token())).getJSONObject(0).getInt("UserID"));
		// a row opens that person's profile
		bobRow.performClick();
		idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof FriendProfileFragment);
	}

	@Test
	public void aFriendInTheAddressBookIsListedUnderItsName() throws Exception {
		final User me = StandIn.logIn("Ann Addressbook");
		final JSONObject bob = account("Bob Builder");
		// The account's cell number has the same digits as the contact's phone number, which is
		// how the sync can pair the two.
		StandIn.post("/t/api/user/update/profile", "PhoneCell=5125550199&TokenValue=" + bob.getString("TokenValue"));
		// Registers AddressBook under the contacts authority, so reads of the address book reach
		// it.
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		final HomeActivity home = home();
		// After the first sync the address book is read; its contact is no one's yet.
		StandIn.waitFor(() -> AppDatabase.DB.getNonZakaContacts().size() == 1);
		// Bob becomes a friend; the next sync (a push asks for it) brings him, matched to that contact.
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + bob.getInt("UserID") + "&TokenValue=" + token());
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + bob.getString("TokenValue"));
		de.greenrobot.event.EventBus.getDefault().post(new SwipeEvent());
		// The friend is looked up by user id passed as a string.
		StandIn.waitFor(() -> AppDatabase.DB.getActiveFriendByCustomerId(String.valueOf(bob.getInt("UserID"))) != null);
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.btn_friend).performClick();
		idle();
		assertTrue(shown(home) instanceof FriendListFragment);
		// The listed name is the contact's "last, first" display name in first-last order, not the
		// account's own name.
		withText(shown(home).getView(), "Robert Builder");
	}

	@Test
	public void friendPrivacyFromSettings() throws Exception {
		final User me = StandIn.logIn("Ann Private");
		final HomeActivity home = home();
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.setting_button).performClick();
		idle();
		shown(home).getView().findViewById(R.id.setting_item_edit_profile).performClick();
		idle();
		View root = shown(home).getView();
		CheckBox friends = (CheckBox) root.findViewById(R.id.friend_list_cb);
		CheckBox places = (CheckBox) root.findViewById(R.id.merchant_list_cb);
		// Defaults on this screen: friends list checked, places list unchecked.
		assertTrue(friends.isChecked());
		assertFalse(places.isChecked());
		// Each click flips one box; the server must then hold PRIVATE for friends and
		// FRIENDS_OF_FRIENDS for places, both polled together.
		friends.performClick();
		places.performClick();
		StandIn.waitFor(() -> "PRIVATE".equals(serverUser(me).getString("FriendPrivacySetting"))
				&& "FRIENDS_OF_FRIENDS".equals(serverUser(me).getString("VendorPrivacySetting")));
		// The session's User must take the same values, not only the server.
		assertEquals("PRIVATE", CurrentSession.CURRENT.getUser().getFriendPrivacySetting());
		assertEquals("FRIENDS_OF_FRIENDS", CurrentSession.CURRENT.getUser().getVendorPrivacySetting());
	}

	@Test
	public void unlinkFacebookAfterAddingAnEmailLogin() throws Exception {
		// nanoTime makes the token unique, so the account created below cannot clash with one from
		// another run.
		String fb = "fb" + System.nanoTime();
		StandIn.post("/api/user/create/customer/facebook", "FBAccessToken=" + fb);
		JSONObject info = (JSONObject) StandIn.post("/api/user/login/facebook", "FBAccessToken=" + fb);
		// The Facebook-only account is put into CurrentSession directly, with its login info and
		// profile, instead of through StandIn.logIn.
		CurrentSession.CURRENT.setLoginInfo(new LoginInfo(info, null, null, true));
		CurrentSession.CURRENT.setUser(new User((JSONObject) StandIn.get("/t/api/user/" + info.getInt("UserID") + "/profile?TokenValue=" + info.getString("TokenValue"))));
		final HomeActivity home = home();
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.setting_button).performClick();
		idle();
		shown(home).getView().findViewById(R.id.setting_item_social).performClick();
		idle();
		final LinkSocialAccountsFragment link = (LinkSocialAccountsFragment) shown(home);
		// The screen's first load shows Facebook as linked, so the button reads unlink.
		StandIn.waitFor(() -> home.getString(R.string.unlink).equals(link.linkButton.getText().toString()));

		// Facebook is the only login: unlinking asks for an e-mail login first
		// (the button ignores taps in the first second of uptime; the host's clock starts at 0)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		link.linkButton.performClick();
		StandIn.waitFor(() -> link.getFragmentManager().findFragmentByTag("EmailPasswordDialog") != null);
		// The e-mail and password dialog is found by its fragment tag.
		View dialog = link.getFragmentManager().findFragmentByTag("EmailPasswordDialog").getView();
		final String email = "ann" + System.nanoTime() + "@example.com";
		((EditText) dialog.findViewById(R.id.email)).setText(email);
		((EditText) dialog.findViewById(R.id.password)).setText("secret2");
		dialog.findViewById(R.id.dialog_ok).performClick();
		// Once the e-mail login is added the unlink goes ahead, and the button switches back to
		// link.
		StandIn.waitFor(() -> home.getString(R.string.link).equals(link.linkButton.getText().toString()));
		// The session's Facebook id is cleared, and the server's link status shows Facebook off
		// and the local login on.
		assertEquals("", CurrentSession.CURRENT.getLoginInfo().getFacebookUserID());
		JSONObject status = (JSONObject) StandIn.post("/t/api/user/getLinkStatus", "TokenValue=" + token());
		assertEquals(0, status.getInt("Facebook"));
		assertEquals(1, status.getInt("Local"));
		// The new e-mail and password are then used in a local login call.
		StandIn.post("/api/user/login/localCustomer", "LoginID=" + URLEncoder.encode(email, "UTF-8") + "&Password=secret2");

		// linking again goes to Facebook's login (not reachable here); a cancelled login is told
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		link.linkButton.performClick();
		// The Facebook login starts as an activity for result, and its class is checked only by
		// name substring.
		StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
		Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
		assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Facebook"));
		// Returning RESULT_CANCELED with no data makes the screen show an alert whose message is
		// checked below.
		shadowOf(home).receiveResult(login, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("Canceled!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void myPlacesRefreshSearchAndOpen() throws Exception {
		final User me = StandIn.logIn("Ann Places");
		// Merchant 1 is stored locally before home is built, so the places list starts with it.
		AppDatabase.DB.saveMerchant(new Merchant((JSONObject) StandIn.get("/t/api/merchant/1/profile?TokenValue=" + token())));
		final HomeActivity home = home();
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.btn_place).performClick();
		idle();
		final MyPlacesFragment places = (MyPlacesFragment) shown(home);
		// Groups are keyed by first letter: one stored place gives one group.
		StandIn.waitFor(() -> places.adapter.getGroupCount() == 1 && places.groupNames.contains("B"));

		// a place saved elsewhere arrives with a pull to refresh
		StandIn.get("/t/api/customer/" + me.getUserId() + "/imports/add/1?TokenValue=" + token());
		// onRefresh is called directly; the import added on the server brings a second place and
		// so a second letter group.
		places.onRefresh();
		StandIn.waitFor(() -> places.adapter.getGroupCount() == 2 && places.groupNames.contains("P"));

		// search by name, then open the result
		View root = places.getView();
		// Tapping the search area shows the input; "page" matches the one place whose name
		// contains it.
		root.findViewById(R.id.search_tap_handler).performClick();
		idle();
		((EditText) root.findViewById(R.id.search_input)).setText("page");
		idle();
		ListView results = (ListView) root.findViewById(R.id.merchants_search_result);
		assertEquals(1, results.getAdapter().getCount());
		// The item click is given the bound row and position 0, the one result.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof PlaceProfileFragment);
		// The opened profile must be that of the matched place.
		assertEquals("Page Turners", ((PlaceProfileFragment) shown(home)).merchant.getFullName());
	}

	@Test
	public void friendPlacesMarksStoredOnes() throws Exception {
		final User me = StandIn.logIn("Ann Visitor");
		JSONObject bob = account("Bob Places");
		// The friend saves merchant 1 and imports place 1, then friendship is added from both
		// sides.
		StandIn.get("/t/api/customer/" + bob.getInt("UserID") + "/merchants/add/1?TokenValue=" + bob.getString("TokenValue"));
		StandIn.get("/t/api/customer/" + bob.getInt("UserID") + "/imports/add/1?TokenValue=" + bob.getString("TokenValue"));
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + bob.getString("TokenValue"));
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + bob.getInt("UserID") + "&TokenValue=" + token());
		// The friend is saved locally with active set to 1 so its profile can be opened directly
		// with showFragment.
		Friend f = new Friend();
		f.userID = bob.getInt("UserID");
		f.name = "Bob Places";
		f.active = 1;
		AppDatabase.DB.saveFriend(f);
		// Merchant 1 stored locally is what marks it as existing in the friend's list.
		AppDatabase.DB.saveMerchant(new Merchant((JSONObject) StandIn.get("/t/api/merchant/1/profile?TokenValue=" + token())));
		final HomeActivity home = home();
		home.showFragment(FriendProfileFragment.newInstance(f));
		idle();
		shown(home).getView().findViewById(R.id.btn_place).performClick();
		idle();
		final FriendPlacesFragment places = (FriendPlacesFragment) shown(home);
		// Two groups, one for each of the friend's places.
		StandIn.waitFor(() -> places.groupAdapter.getGroupCount() == 2);
		// B(ean There Cafe) is stored here, P(age Turners) is not
		assertTrue(((BaseMerchant) places.groupAdapter.getChild(0, 0)).isExisting());
		assertFalse(((BaseMerchant) places.groupAdapter.getChild(1, 0)).isExisting());
	}

	@Test
	public void editProfileRejectsBadFields() throws Exception {
		final User me = StandIn.logIn("Ann Careful");
		final HomeActivity home = home();
		home.showFragment(EditProfileFragment.newInstance());
		idle();
		View root = shown(home).getView();
		EditText name = (EditText) root.findViewById(R.id.profile_full_name);
		EditText email = (EditText) root.findViewById(R.id.profile_email);
		EditText phone = (EditText) root.findViewById(R.id.profile_phone_cell);
		// Each row is name, e-mail, phone and the expected message, with one bad field per row;
		// the name in the first row is a single space, so a blank name counts as missing.
		String[][] cases = {{" ", "a@example.com", "", "Full name is required."}, {"Ann New", "not-an-email", "", "Invalid email."},
				{"Ann New", "a@example.com", "12", "Invalid cell phone number."}};
		for (String[] c : cases) {
			name.setText(c[0]);
			email.setText(c[1]);
			phone.setText(c[2]);
			root.findViewById(R.id.btn_edit_profile).performClick();
			idle();
			// Each message is read from the latest alert, and the alert is dismissed before the
			// next case.
			assertEquals(c[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
		// After all three failures the screen is still open and the server name is unchanged.
		assertTrue(shown(home) instanceof EditProfileFragment);
		assertEquals("Ann Careful", serverUser(me).getString("Name"));
	}

	@Test
	public void editProfileFieldsAndAvatarFromCamera() throws Exception {
		final User me = StandIn.logIn("Ann Editor");
		final HomeActivity home = home();
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.edit_my_profile_button).performClick();
		idle();
		final EditProfileFragment edit = (EditProfileFragment) shown(home);
		View root = edit.getView();

		// the avatar from the camera: the photo, then the upload screen, then album upload and avatar update
		File photo = File.createTempFile("avatar", ".jpeg");
		// Three bytes are written so the photo file exists and isn't empty.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {1, 2, 3});
		}
		// Registers MediaScanner under the media authority, so Uri lookups for the photo reach it.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		root.findViewById(R.id.profile_avatar_change).performClick();
		idle();
		ShadowActivity activity = shadowOf(home);
		ViewGroup menu = (ViewGroup) root.findViewById(R.id.menu_dropdown_container);
		// The first menu entry, take a photo, must be visible before it is clicked.
		assertEquals(View.VISIBLE, menu.getChildAt(0).getVisibility());
		menu.getChildAt(0).performClick(); // take a photo
		Intent take = activity.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		// setPhotoFile gives the activity the file a camera would have written, because no camera
		// runs here.
		home.setPhotoFile(photo);
		// The camera result carries no data; the activity then starts the upload screen with the
		// photo's path as file_path.
		activity.receiveResult(take, Activity.RESULT_OK, null);
		idle();
		Intent upload = activity.getNextStartedActivityForResult().intent;
		assertEquals(photo.getPath(), upload.getStringExtra("file_path"));
		// The profile album must be loaded before the upload result is returned.
		StandIn.waitFor(() -> edit.album != null);
		activity.receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getPath()).putExtra("desc", "me"));
		// The server's avatar must be a real ImageID, and the session's user must hold the same
		// id.
		StandIn.waitFor(() -> serverUser(me).getInt("ImageID") > 0 && CurrentSession.CURRENT.getUser().getImageId() == serverUser(me).getInt("ImageID"));

		// from the gallery: the picked photo goes to the same upload screen
		root.findViewById(R.id.profile_avatar_change).performClick();
		// The third menu entry picks from the gallery.
		menu.getChildAt(2).performClick();
		Intent pick = activity.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Whatever Uri is picked, MediaScanner's query returns the same DATA path, which must
		// reach the upload screen.
		activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		idle();
		assertEquals("/sdcard/DCIM/picked.jpg", activity.getNextStartedActivityForResult().intent.getStringExtra("file_path"));

		// address suggestions for typed text; a pick fills the field
		final AutoCompleteTextView address = (AutoCompleteTextView) root.findViewById(R.id.profile_address);
		// Suggestions arrive through WorkerThreadFilter, so the wait polls until the adapter has
		// entries.
		address.setText("Aus");
		StandIn.waitFor(() -> address.getAdapter().getCount() > 0);
		// No dropdown is drawn, so a ListView holding the same adapter is passed to the click
		// listener to pick entry 0.
		ListView list = new ListView(home);
		list.setAdapter(address.getAdapter());
		address.getOnItemClickListener().onItemClick(list, null, 0, 0);
		assertEquals("Austin, TX, 78701", address.getText().toString());

		// the fields
		((EditText) root.findViewById(R.id.profile_full_name)).setText("Ann Edited");
		((EditText) root.findViewById(R.id.profile_address)).setText("Dallas, TX, 75201");
		((EditText) root.findViewById(R.id.profile_phone_cell)).setText("5125550199");
		// Saving returns to MyProfileFragment once the update has finished.
		root.findViewById(R.id.btn_edit_profile).performClick();
		StandIn.waitFor(() -> shown(home) instanceof MyProfileFragment);
		JSONObject saved = serverUser(me);
		assertEquals("Ann Edited", saved.getString("Name"));
		// The typed address is split into city and zip on the server; the zip is read under either
		// key name.
		assertEquals("Dallas", saved.getString("City"));
		assertEquals("75201", saved.optString("Zip", saved.optString("Zipcode")));
		assertEquals("Ann Edited", CurrentSession.CURRENT.getUser().getName());
	}
}
