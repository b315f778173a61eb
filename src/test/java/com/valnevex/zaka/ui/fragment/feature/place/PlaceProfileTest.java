package com.valnevex.zaka.ui.fragment.feature.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** The place profile and the place screens it opens; my places. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceProfileTest.DeviceFilter.class)
public class PlaceProfileTest {
	/**
	 * Robolectric filters suggestions on the main thread, where the suggestion filters' latch waits
	 * for a reply delivered on that same thread; a device filters on a worker thread. This shadow
	 * leaves Filter to its own threaded code.
	 */
	@Implements(android.widget.Filter.class)
	public static class DeviceFilter {
	}

	static {
		StandIn.start();
	}

	static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static String token() {
		return "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	/** Saves a place for the user on the stand-in and in the app's database, as a sync would. */
	static Merchant saveMerchant(int id) throws Exception {
		StandIn.get("/t/api/customer/" + CurrentSession.CURRENT.getUser().getUserId() + "/merchants/add/" + id + "?" + token());
		Merchant merchant = new Merchant((JSONObject) StandIn.get("/t/api/merchant/" + id + "/profile?" + token()));
		AppDatabase.DB.saveMerchant(merchant);
		return merchant;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static PlaceProfileFragment open(HomeActivity home, PlaceProfileFragment fragment, String name) throws Exception {
		home.showFragment(fragment);
		StandIn.waitFor(() -> fragment.getView() != null && name.equals(text(fragment.getView(), R.id.place_title)));
		// the map preview is set up 300 ms after the screen resumes, before a user's next tap
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		return fragment;
	}

	static View rightButton(HomeActivity home) {
		ViewGroup right = (ViewGroup) home.findViewById(R.id.navigation_bar).findViewById(R.id.nav_right_container);
		return right.getChildAt(right.getChildCount() - 1);
	}

	/** The dropdown item showing the given text, or null when it is hidden. */
	static View menuItem(PlaceProfileFragment fragment, int text) {
		ViewGroup items = (ViewGroup) fragment.getView().findViewById(R.id.menu_dropdown_container);
		for (int i = 0; i < items.getChildCount(); i += 2) {
			View item = items.getChildAt(i);
			if (item.getVisibility() == View.VISIBLE && fragment.getString(text).equals(text(item, R.id.dropdown_item_text))) return item;
		}
		return null;
	}

	static JSONObject serverProfile(int id) throws Exception {
		return (JSONObject) StandIn.get("/t/api/merchant/" + id + "/profile?" + token());
	}

	@Test
	public void profileLoadsAndHeartAddsPlace() throws Exception {
		StandIn.logIn("Pat Place");
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(1), "Bean There Cafe");
		assertTrue(fragment.canRecommend);
		rightButton(home).performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) != null);
		StandIn.waitFor(() -> AppDatabase.DB.getCampaignsByMerchant(1).size() == 1);
		assertTrue(!"".equals(serverProfile(1).getString("CustomerAddDate")));
		assertTrue(!fragment.canRecommend);
	}

	@Test
	public void profileSectionsShowHoursGoodiesAndBulletins() throws Exception {
		StandIn.logIn("Sam Sections");
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(1), "Bean There Cafe");
		View root = fragment.getView();
		StandIn.waitFor(() -> text(root, R.id.merchant_profile_info_today_hours).startsWith("Today's hours:"));
		StandIn.waitFor(() -> "Free refill".equals(text(root.findViewById(R.id.item_1), R.id.td_name_campaign)));
		StandIn.waitFor(() -> text(root, R.id.bb_title1).length() > 0);
		root.findViewById(R.id.item_1).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment);
	}

	@Test
	public void menuHidesShowsAndDeletesPlace() throws Exception {
		StandIn.logIn("Hal Hide");
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		assertNull(menuItem(fragment, R.string.merchant_show));
		rightButton(home).performClick();
		// a saved place is followed: the menu offers to stop notifications and posts
		menuItem(fragment, R.string.bulletin_place_off_notification).performClick();
		StandIn.waitFor(() -> serverProfile(1).getInt("FollowingNotifications") == 0);
		assertNull(menuItem(fragment, R.string.bulletin_place_off_notification));
		menuItem(fragment, R.string.bulletin_place_hide_post).performClick();
		StandIn.waitFor(() -> serverProfile(1).getInt("FollowingNewsfeed") == 0);
		assertNotNull(menuItem(fragment, R.string.bulletin_place_show_post));
		menuItem(fragment, R.string.merchant_hide).performClick();
		StandIn.waitFor(() -> serverProfile(1).getInt("Public") == 0);
		assertNotNull(menuItem(fragment, R.string.merchant_show));
		assertTrue(!AppDatabase.DB.getMerchantById(1).isPublic());
		menuItem(fragment, R.string.merchant_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) == null);
		assertEquals("", serverProfile(1).getString("CustomerAddDate"));
	}

	@Test
	public void viewAllOpensBulletinAndGoodiesLists() throws Exception {
		StandIn.logIn("Vic Viewall");
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		View bulletins = fragment.getView().findViewById(R.id.place_bullentin_view);
		StandIn.waitFor(() -> bulletins.findViewById(R.id.header_view_all_button).getVisibility() == View.VISIBLE);
		bulletins.findViewById(R.id.header_view_all_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PlaceBulletinFragment board = (PlaceBulletinFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
		StandIn.waitFor(() -> ((ListView) board.getView().findViewById(R.id.list_view)).getAdapter().getCount() == 2);
		home.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		View goodies = fragment.getView().findViewById(R.id.place_goodies_view);
		StandIn.waitFor(() -> goodies.findViewById(R.id.header_view_all_button).getVisibility() == View.VISIBLE);
		goodies.findViewById(R.id.header_view_all_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PlaceGoodiesFragment list = (PlaceGoodiesFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
		ListView deals = (ListView) list.getView().findViewById(R.id.merchant_profile_deals);
		StandIn.waitFor(() -> deals.getAdapter().getCount() == 1);
		deals.getAdapter().getView(0, null, deals).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment);
	}

	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	static Fragment shown(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void shareInAppOpensRecommendation() throws Exception {
		StandIn.logIn("Sue Share");
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		fragment.getView().findViewById(R.id.share_action).performClick();
		android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.share_zaka).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment);
		home.onBackPressed();
		shown(home).getView().findViewById(R.id.share_action).performClick();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_facebook).performClick();
		android.content.Intent facebook = shadowOf(home).getNextStartedActivity();
		assertEquals(com.valnevex.zaka.ui.ShareFaceBookActivity.class.getName(), facebook.getComponent().getClassName());
		assertEquals("Bean There Cafe", facebook.getStringExtra("MerchantName"));
		assertNotNull(facebook.getStringExtra("MerchantLink"));
		shown(home).getView().findViewById(R.id.recommend_btn).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment);
	}

	@Test
	public void friendsWhoSavedPlaceOpenProfile() throws Exception {
		String email = StandIn.signUp("Fay Friend", "secret1");
		JSONObject friend = (JSONObject) StandIn.post("/api/user/login/localCustomer", "LoginID=" + java.net.URLEncoder.encode(email, "UTF-8") + "&Password=secret1");
		StandIn.get("/t/api/customer/" + friend.getInt("UserID") + "/merchants/add/2?TokenValue=" + friend.getString("TokenValue"));
		StandIn.logIn("Fred Friends");
		StandIn.get("/t/api/user/friends/add?" + token() + "&FriendUserID=" + friend.getInt("UserID"));
		StandIn.get("/t/api/user/friends/add?TokenValue=" + friend.getString("TokenValue") + "&FriendUserID=" + CurrentSession.CURRENT.getUser().getUserId());
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(2), "Slice of Austin");
		android.support.v7.widget.RecyclerView friends = (android.support.v7.widget.RecyclerView) fragment.getView().findViewById(R.id.list_friends);
		StandIn.waitFor(() -> friends.getAdapter().getItemCount() == 1);
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.friend_view).getVisibility());
		layout(fragment.getView());
		View first = friends.getChildAt(0);
		float x = first.getLeft() + 2, y = first.getTop() + 2;
		long now = android.os.SystemClock.uptimeMillis();
		friends.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		friends.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		StandIn.waitFor(() -> shown(home) instanceof com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment);
	}

	@Test
	public void heartFromFriendsReferralAddsPlace() throws Exception {
		String email = StandIn.signUp("Rae Referrer", "secret1");
		JSONObject referrer = (JSONObject) StandIn.post("/api/user/login/localCustomer", "LoginID=" + java.net.URLEncoder.encode(email, "UTF-8") + "&Password=secret1");
		StandIn.logIn("Ron Referred");
		HomeActivity home = home();
		com.valnevex.zaka.model.Friend friend = new com.valnevex.zaka.model.Friend();
		friend.setUserID(referrer.getInt("UserID"));
		Merchant merchant = new Merchant(serverProfile(2));
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceWithFriend(merchant, friend), "Slice of Austin");
		rightButton(home).performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(2) != null);
		assertTrue(!"".equals(serverProfile(2).getString("CustomerAddDate")));
	}

	@Test
	public void pullToRefreshReloadsPlace() throws Exception {
		StandIn.logIn("Rex Refresh");
		Merchant merchant = saveMerchant(2);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Slice of Austin");
		assertTrue(fragment.merchant.isPublic());
		JSONObject privacy = new JSONObject().put("VendorID", 2).put("VendorType", "Merchant").put("Public", 0);
		StandIn.post("/t/api/customer/vendors/setprivacy?" + token(), "params=" + java.net.URLEncoder.encode(privacy.toString(), "UTF-8"));
		fragment.onRefresh();
		StandIn.waitFor(() -> !fragment.merchant.isPublic());
		assertTrue(!fragment.needsRefresh);
	}

	@Test
	public void placeResultRowOpensProfile() throws Exception {
		StandIn.logIn("Lou Landing");
		HomeActivity home = home();
		com.valnevex.zaka.ui.fragment.feature.maps.SuggestionLandingFragment landing = com.valnevex.zaka.ui.fragment.feature.maps.SuggestionLandingFragment.newInstance();
		home.showFragment(landing);
		shadowOf(Looper.getMainLooper()).idle();
		android.location.Location here = new android.location.Location("gps");
		here.setLatitude(30.266);
		here.setLongitude(-97.744);
		de.greenrobot.event.EventBus.getDefault().post(new com.valnevex.zaka.event.LocationEvent(here));
		ListView list = (ListView) landing.getView().findViewById(R.id.list_view_place);
		StandIn.waitFor(() -> list.getAdapter().getCount() > 1);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof com.valnevex.zaka.model.PlaceList && ((com.valnevex.zaka.model.PlaceList) item).getImportID() == 1) row = i;
		}
		list.getAdapter().getView(row, null, list).performClick();
		StandIn.waitFor(() -> shown(home) instanceof PlaceProfileFragment);
		PlaceProfileFragment profile = (PlaceProfileFragment) shown(home);
		StandIn.waitFor(() -> profile.getView() != null && "Page Turners".equals(text(profile.getView(), R.id.place_title)));
	}

	@Test
	public void actionsOpenMapsDialerSiteAndWebButton() throws Exception {
		StandIn.logIn("Ada Actions");
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(1), "Bean There Cafe");
		View root = fragment.getView();
		root.findViewById(R.id.merchant_import_item_profile_direction).performClick();
		assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().startsWith("http://maps.google.co.in/maps?q=100 Congress Ave"));
		root.findViewById(R.id.merchant_import_item_profile_call).performClick();
		android.content.Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
		assertTrue(dial.getData().getSchemeSpecificPart().replaceAll("\\D", "").endsWith("5125550100"));
		root.findViewById(R.id.merchant_import_item_profile_website).performClick();
		assertEquals("http://beanthere.example", shadowOf(home).getNextStartedActivity().getData().toString());
		root.findViewById(R.id.merchant_import_item_profile_webbutton).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.privacy.WebPageFragment);
	}

	@Test
	public void mapPreviewWithoutPlayServicesHidesAndSays() throws Exception {
		StandIn.logIn("Max Preview");
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(2), "Slice of Austin");
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.map_layout).getVisibility());
		assertEquals("This app won't run unless you update Google Play services.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photosSectionListsRecommendationsAndOpensThem() throws Exception {
		StandIn.logIn("Pam Photos");
		JSONObject rec = new JSONObject().put("VendorID", 2).put("VendorType", "Merchant").put("Message", "Best slice in town");
		StandIn.post("/t/api/customer/publictextrecommend?" + token(), "params=" + java.net.URLEncoder.encode(rec.toString(), "UTF-8"));
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(2), "Slice of Austin");
		android.support.v7.widget.RecyclerView photos = (android.support.v7.widget.RecyclerView) fragment.getView().findViewById(R.id.list_public_photo);
		StandIn.waitFor(() -> photos.getAdapter().getItemCount() == 1);
		layout(fragment.getView());
		View first = photos.getChildAt(0);
		float x = first.getLeft() + 2, y = first.getTop() + 2;
		long now = android.os.SystemClock.uptimeMillis();
		photos.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		photos.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		StandIn.waitFor(() -> shown(home) instanceof com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment);
	}

	@Test
	public void addingAPlaceTheServerRefusesSaysWhy() throws Exception {
		StandIn.logIn("Gus Gone");
		HomeActivity home = home();
		JSONObject gone = serverProfile(2).put("MerchantID", 999).put("Name", "Closed Down");
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(new Merchant(gone)), "Closed Down");
		rightButton(home).performClick();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
		assertNull(AppDatabase.DB.getMerchantById(999));
		assertTrue(fragment.canRecommend);
	}

	@Test
	public void menuOpensRecommendMessageAndUpload() throws Exception {
		StandIn.logIn("Meg Menu");
		Merchant merchant = saveMerchant(2);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Slice of Austin");
		int[] items = {R.string.merchant_refer, R.string.merchant_message, R.string.merchant_add_upload_photo};
		Class<?>[] screens = {com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment.class,
				com.valnevex.zaka.ui.fragment.navigation.messages.MessageComposeFragment.class,
				com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment.class};
		for (int i = 0; i < items.length; i++) {
			rightButton(home).performClick();
			menuItem(fragment, items[i]).performClick();
			assertEquals(screens[i], shown(home).getClass());
			home.onBackPressed();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
			assertEquals(fragment, shown(home));
		}
	}
}
