/*
 * Robolectric tests of PlaceProfileFragment's overflow menu, share popup, section view-all
 * buttons, photo and friend sections, offline handling and the rate screen it opens. Tests open a
 * profile through helpers statically imported from PlaceProfileTest. They click menu items found
 * by their string resource and poll server state through serverProfile or StandIn requests.
 * uploadAvatar posts a generated PNG for the friends test. PlaceListener catches the
 * MerchantListEvent posted when a rating is saved.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import static com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.MerchantListEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.RateMerchantActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

/** The place profile's sections, overflow menu and share. */
@RunWith(RobolectricTestRunner.class)
public class PlaceMenuTest {
	static {
		// Runs once when the class loads, before any test; uploadAvatar uses the address this call
		// returns as the base of its upload URL.
		StandIn.start();
	}

	@Test
	public void menuHidesShowsAndDeletesPlace() throws Exception {
		StandIn.logIn("Hal Hide");
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		// menuItem gives null for an item not offered; merchant_show only appears after the place
		// is hidden.
		assertNull(menuItem(fragment, R.string.merchant_show));
		// Opens the overflow menu; the item lookups after it use the menu's current entries.
		rightButton(home).performClick();
		// a saved place is followed: the menu offers to stop notifications and posts
		menuItem(fragment, R.string.bulletin_place_off_notification).performClick();
		// Polls the server's flag, then checks that the item is gone from the menu.
		StandIn.waitFor(() -> serverProfile(1).getInt("FollowingNotifications") == 0);
		assertNull(menuItem(fragment, R.string.bulletin_place_off_notification));
		menuItem(fragment, R.string.bulletin_place_hide_post).performClick();
		StandIn.waitFor(() -> serverProfile(1).getInt("FollowingNewsfeed") == 0);
		// Hiding posts swaps the item for its show counterpart.
		assertNotNull(menuItem(fragment, R.string.bulletin_place_show_post));
		menuItem(fragment, R.string.merchant_hide).performClick();
		StandIn.waitFor(() -> serverProfile(1).getInt("Public") == 0);
		assertNotNull(menuItem(fragment, R.string.merchant_show));
		// Hiding sets Public to 0 on the server and also clears isPublic on the local merchant.
		assertTrue(!AppDatabase.DB.getMerchantById(1).isPublic());
		menuItem(fragment, R.string.merchant_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Delete waits for confirmation; after it the local merchant is removed and the server's
		// CustomerAddDate is an empty string.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) == null);
		assertEquals("", serverProfile(1).getString("CustomerAddDate"));
	}

	@Test
	public void menuOpensRecommendMessageAndUpload() throws Exception {
		StandIn.logIn("Meg Menu");
		Merchant merchant = saveMerchant(2);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Slice of Austin");
		// items[i] must open screens[i]; the two arrays are matched by index.
		int[] items = {R.string.merchant_refer, R.string.merchant_message, R.string.merchant_add_upload_photo};
		Class<?>[] screens = {com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment.class,
				com.valnevex.zaka.ui.fragment.navigation.messages.MessageComposeFragment.class,
				com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment.class};
		for (int i = 0; i < items.length; i++) {
			// Reopened each pass, since each item click replaces the screen.
			rightButton(home).performClick();
			menuItem(fragment, items[i]).performClick();
			assertEquals(screens[i], shown(home).getClass());
			home.onBackPressed();
			// Advances the main looper clock 400 ms so the delayed work of going back runs before
			// the profile is checked.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
			assertEquals(fragment, shown(home));
		}
	}

	@Test
	public void shareInAppOpensRecommendation() throws Exception {
		StandIn.logIn("Sue Share");
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		// the link shared is the place's profile page, by its short name
		String link = "search.placesapp.example/profile/bean-there-cafe-1";
		// merchantLink is set after the profile loads, so this polls for it.
		StandIn.waitFor(() -> link.equals(fragment.merchantLink));
		fragment.getView().findViewById(R.id.share_action).performClick();
		// The share button opens a PopupWindow, read from the application shadow as the latest
		// one.
		android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.share_zaka).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment);
		home.onBackPressed();
		// shown(home) is used again after going back instead of the earlier fragment reference.
		shown(home).getView().findViewById(R.id.share_action).performClick();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_facebook).performClick();
		// The share_facebook entry starts ShareFaceBookActivity with the place name and the same
		// link as extras.
		android.content.Intent facebook = shadowOf(home).getNextStartedActivity();
		assertEquals(com.valnevex.zaka.ui.ShareFaceBookActivity.class.getName(), facebook.getComponent().getClassName());
		assertEquals("Bean There Cafe", facebook.getStringExtra("MerchantName"));
		assertEquals(link, facebook.getStringExtra("MerchantLink"));
		shown(home).getView().findViewById(R.id.recommend_btn).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment);
	}

	@Test
	public void viewAllOpensBulletinAndGoodiesLists() throws Exception {
		StandIn.logIn("Vic Viewall");
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		View bulletins = fragment.getView().findViewById(R.id.place_bullentin_view);
		// The view-all button becomes visible once the section has loaded; clicking it earlier
		// would fail the test.
		StandIn.waitFor(() -> bulletins.findViewById(R.id.header_view_all_button).getVisibility() == View.VISIBLE);
		bulletins.findViewById(R.id.header_view_all_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PlaceBulletinFragment board = (PlaceBulletinFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
		// The bulletin list for this place should hold two posts.
		StandIn.waitFor(() -> ((ListView) board.getView().findViewById(R.id.list_view)).getAdapter().getCount() == 2);
		home.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		View goodies = fragment.getView().findViewById(R.id.place_goodies_view);
		StandIn.waitFor(() -> goodies.findViewById(R.id.header_view_all_button).getVisibility() == View.VISIBLE);
		goodies.findViewById(R.id.header_view_all_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PlaceGoodiesFragment list = (PlaceGoodiesFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
		ListView deals = (ListView) list.getView().findViewById(R.id.merchant_profile_deals);
		// The goodies list holds one deal; its row, built by the adapter, opens the deal's detail.
		StandIn.waitFor(() -> deals.getAdapter().getCount() == 1);
		deals.getAdapter().getView(0, null, deals).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment);
	}

	@Test
	public void photosSectionListsRecommendationsAndOpensThem() throws Exception {
		StandIn.logIn("Pam Photos");
		JSONObject rec = new JSONObject().put("VendorID", 2).put("VendorType", "Merchant").put("Message", "Best slice in town");
		// A public text recommendation of vendor 2 is posted first as the logged-in user, as form
		// data with the JSON URL-encoded in params.
		StandIn.post("/t/api/customer/publictextrecommend?" + token(), "params=" + java.net.URLEncoder.encode(rec.toString(), "UTF-8"));
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(2), "Slice of Austin");
		android.support.v7.widget.RecyclerView photos = (android.support.v7.widget.RecyclerView) fragment.getView().findViewById(R.id.list_public_photo);
		// shown once the section has its rows (others' recommendations of the place may be there too)
		StandIn.waitFor(() -> {
			// Laid out on each poll so the RecyclerView creates child views; at least one is
			// required because others' recommendations may be listed too.
			layout(fragment.getView());
			return photos.getAdapter().getItemCount() >= 1 && photos.getChildCount() > 0;
		});
		StandIn.tap(photos, photos.getChildAt(0));
		StandIn.waitFor(() -> shown(home) instanceof com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment);
	}

	/** Uploads a width x height PNG to the user's profile album as the app does (multipart); returns its ImageID. */
	static int uploadAvatar(JSONObject user, int width, int height) throws Exception {
		// The id of the user's PROFILE_PHOTOS album, the target of the upload.
		int album = StandIn.album(user.getInt("UserID"), user.getString("TokenValue"), "PROFILE_PHOTOS");
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// A blank RGB image of the asked size, encoded as PNG in memory.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StandIn.start() + "/t/api/albums/" + album + "/upload?TokenValue=" + user.getString("TokenValue")).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		// The boundary b0 must match the delimiters written below: "--b0" opens the part and
		// "--b0--" closes the body.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
		try (java.io.OutputStream out = c.getOutputStream()) {
			// The part's headers end with a blank line, after which the raw PNG bytes follow.
			out.write("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n".getBytes("UTF-8"));
			out.write(png.toByteArray());
			out.write("\r\n--b0--\r\n".getBytes("UTF-8"));
		}
		// The output stream is closed by then, so the response can be read; its ImageID is
		// returned.
		return ((JSONObject) StandIn.data(c)).getInt("ImageID");
	}

	@Test
	public void friendsWhoSavedPlaceOpenProfile() throws Exception {
		// A second account saves place 2 and sets a 20 x 10 avatar, so it can appear among the
		// friends who saved the place.
		JSONObject friend = StandIn.account("Fay Friend");
		StandIn.get("/t/api/customer/" + friend.getInt("UserID") + "/merchants/add/2?TokenValue=" + friend.getString("TokenValue"));
		// the friend's avatar, a 20 x 10 picture
		StandIn.get("/t/api/user/" + friend.getInt("UserID") + "/update/photo/" + uploadAvatar(friend, 20, 10) + "?TokenValue=" + friend.getString("TokenValue"));
		StandIn.logIn("Fred Friends");
		// Friendship is added from both sides, each with its own user's token.
		StandIn.get("/t/api/user/friends/add?" + token() + "&FriendUserID=" + friend.getInt("UserID"));
		StandIn.get("/t/api/user/friends/add?TokenValue=" + friend.getString("TokenValue") + "&FriendUserID=" + CurrentSession.CURRENT.getUser().getUserId());
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(2), "Slice of Austin");
		android.support.v7.widget.RecyclerView friends = (android.support.v7.widget.RecyclerView) fragment.getView().findViewById(R.id.list_friends);
		StandIn.waitFor(() -> {
			layout(fragment.getView());
			// Exactly one friend row, bound and laid out.
			return friends.getAdapter().getItemCount() == 1 && friends.getChildCount() == 1;
		});
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.friend_view).getVisibility());
		// the row shown now: a later answer may bind the list again
		StandIn.waitFor(() -> {
			layout(fragment.getView());
			android.graphics.drawable.Drawable avatar = ((android.widget.ImageView) friends.getChildAt(0).findViewById(R.id.friend_avatar)).getDrawable();
			return avatar instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) avatar).getBitmap().getWidth() == 20;
		});
		StandIn.tap(friends, friends.getChildAt(0));
		StandIn.waitFor(() -> shown(home) instanceof com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment);
	}

	@Test
	public void offlineTwitterShareAndDeleteSaySo() throws Exception {
		StandIn.logIn("Olly Offline");
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Wifi, mobile and the active network are all cleared, so the app finds no connection.
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		fragment.getView().findViewById(R.id.share_action).performClick();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_twitter).performClick();
		// Sharing offline must show the no-network toast.
		assertEquals(home.getString(R.string.error_no_network), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		rightButton(home).performClick();
		menuItem(fragment, R.string.merchant_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(home.getString(R.string.error_no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The delete is refused with a dialog, and the local merchant stays.
		assertNotNull(AppDatabase.DB.getMerchantById(1));
	}

	/**
	 * Subscriber picked up by EventBus through its onEvent method; it keeps the last
	 * MerchantListEvent posted.
	 */
	public static class PlaceListener {
		/**
		 * volatile so a value written on the thread delivering events is seen by the test thread
		 * reading it.
		 */
		volatile MerchantListEvent reported;

		public void onEvent(MerchantListEvent e) {
			reported = e;
		}
	}

	@Test
	public void menuRatesThePlaceAndReportsIt() throws Exception {
		StandIn.logIn("Rita Rate");
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(saveMerchant(1)), "Bean There Cafe");
		rightButton(home).performClick();
		menuItem(fragment, R.string.ui_rate_title).performClick();
		// The menu item starts the rate screen; its intent is captured so the activity can be
		// built with it, here and again below.
		Intent intent = shadowOf(home).getNextStartedActivity();
		RateMerchantActivity rate = Robolectric.buildActivity(RateMerchantActivity.class, intent).setup().get();
		PlaceListener listener = new PlaceListener();
		// Registered only around the rating, and unregistered in finally so the listener never
		// outlives this test.
		EventBus.getDefault().register(listener);
		try {
			StandIn.waitFor(() -> rate.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE);
			((SeekBar) rate.findViewById(R.id.rate_seek_bar)).setProgress(80);
			assertEquals(String.format("%.1f", 4.0f), text(rate.getWindow().getDecorView(), R.id.rate_value));
			rate.findViewById(R.id.rate_done_btn).performClick();
			// Done finishes the activity once the rating is saved, and a MerchantListEvent must
			// have been posted by then.
			StandIn.waitFor(() -> rate.isFinishing());
			assertNotNull(listener.reported);
		} finally {
			EventBus.getDefault().unregister(listener);
		}
		int userId = CurrentSession.CURRENT.getLoginInfo().getUserId();
		// Asks the server for this user's rating of merchant 1 with a MERCHANT vendor type; it
		// must be 4.
		JSONObject mine = (JSONObject) StandIn.post("/t/api/customer/vendors/rating", token() + "&params=" + java.net.URLEncoder.encode(
				new JSONObject().put("CustomerID", userId).put("VendorID", 1).put("VendorType", "MERCHANT").toString(), "UTF-8"));
		assertEquals(4, mine.getInt("Rating"));

		RateMerchantActivity again = Robolectric.buildActivity(RateMerchantActivity.class, intent).setup().get();
		// A new rate screen from the same intent loads the saved 4.0.
		StandIn.waitFor(() -> "4.0".equals(text(again.getWindow().getDecorView(), R.id.rate_value)));
		double average = Double.parseDouble(String.valueOf(StandIn.get("/t/api/merchant/1/rating/average?" + token())));
		// The current value shows the server's average for merchant 1, formatted to one decimal.
		StandIn.waitFor(() -> String.format("%.1f", average).equals(text(again.getWindow().getDecorView(), R.id.rate_current_value)));
	}
}
