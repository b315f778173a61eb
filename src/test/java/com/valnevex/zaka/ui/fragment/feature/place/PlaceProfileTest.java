/*
 * Drives the place profile screen inside a Robolectric HomeActivity and checks each tap against
 * StandIn's server routes and the app's database. Tests that open HomeActivity log in through
 * StandIn first, since token() reads the current session. They then build the activity with home()
 * and open the fragment with open(), which waits for the place title before acting. Server state
 * is changed directly over StandIn routes, and results are read back from both sides. The last
 * test builds PlaceProfileWebFragment as an activity from an intent, with no login.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.valnevex.zaka.ui.HomeActivity;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The place profile: load, add to my places, actions, map preview, refresh; the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class PlaceProfileTest {

	static {
		// Runs once, when the class loads and before any test method.
		StandIn.start();
	}

	static HomeActivity home() {
		// setup() takes the activity through create, start and resume; idling the main looper then
		// runs the work queued during startup, so tests begin from a settled screen.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static String token() {
		// Reads the session's login info, so it only works after the test has logged in; the
		// result is the query part that the server routes below expect.
		return "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	/** Saves a place for the user on the stand-in and in the app's database, as a sync would. */
	static Merchant saveMerchant(int id) throws Exception {
		// The add request goes before the profile fetch, so the saved profile is read after the
		// server has recorded the add.
		StandIn.get("/t/api/customer/" + CurrentSession.CURRENT.getUser().getUserId() + "/merchants/add/" + id + "?" + token());
		Merchant merchant = new Merchant((JSONObject) StandIn.get("/t/api/merchant/" + id + "/profile?" + token()));
		AppDatabase.DB.saveMerchant(merchant);
		return merchant;
	}

	static String text(View root, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static PlaceProfileFragment open(HomeActivity home, PlaceProfileFragment fragment, String name) throws Exception {
		home.showFragment(fragment);
		// getView() is null until the view is created, so that check must come first; a matching
		// title shows the place's data has reached the screen.
		StandIn.waitFor(() -> fragment.getView() != null && name.equals(text(fragment.getView(), R.id.place_title)));
		// the map preview is set up 300 ms after the screen resumes, before a user's next tap
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		return fragment;
	}

	static View rightButton(HomeActivity home) {
		ViewGroup right = (ViewGroup) home.findViewById(R.id.navigation_bar).findViewById(R.id.nav_right_container);
		// Takes the last child of the right container as the heart button; with no children
		// getChildAt(-1) returns null and the caller's click throws.
		return right.getChildAt(right.getChildCount() - 1);
	}

	/** The dropdown item showing the given text, or null when it is hidden. */
	static View menuItem(PlaceProfileFragment fragment, int text) {
		ViewGroup items = (ViewGroup) fragment.getView().findViewById(R.id.menu_dropdown_container);
		// Steps by 2, so only children at positions 0, 2, 4 and so on are compared; those in
		// between are never checked.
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
		// Before the tap the unsaved place still offers recommending; after the add it must flip
		// to false.
		assertTrue(fragment.canRecommend);
		rightButton(home).performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) != null);
		// The add stores both the merchant row and its single campaign locally.
		StandIn.waitFor(() -> AppDatabase.DB.getCampaignsByMerchant(1).size() == 1);
		// getString throws if the key is missing, so this also checks that the server now returns
		// an add date.
		assertTrue(!"".equals(serverProfile(1).getString("CustomerAddDate")));
		assertTrue(!fragment.canRecommend);
	}

	@Test
	public void profileSectionsShowHoursGoodiesAndBulletins() throws Exception {
		StandIn.logIn("Sam Sections");
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(1), "Bean There Cafe");
		View root = fragment.getView();
		// The hours text only starts with this prefix once the place's hours have loaded.
		StandIn.waitFor(() -> text(root, R.id.merchant_profile_info_today_hours).startsWith("Today's hours:"));
		// the hours expand to the whole week
		layout(root);
		root.findViewById(R.id.merchant_import_item_profile_hours).performClick();
		// The 400 ms idle lets the expansion run before the week list is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		ListView week = (ListView) root.findViewById(R.id.list_working_hours);
		assertEquals(View.VISIBLE, week.getVisibility());
		// The expanded list holds one row per weekday.
		assertEquals(7, week.getAdapter().getCount());
		// The goodie name and the bulletin title are both filled in after the load, so each is
		// waited for before item_1 is tapped.
		StandIn.waitFor(() -> "Free refill".equals(text(root.findViewById(R.id.item_1), R.id.td_name_campaign)));
		StandIn.waitFor(() -> text(root, R.id.bb_title1).length() > 0);
		root.findViewById(R.id.item_1).performClick();
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment);
	}

	static void layout(View view) {
		// EXACTLY specs force the measured size to 480x800 whatever the content asks for.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	static Fragment shown(HomeActivity home) {
		// Idling first commits pending fragment transactions, so the fragment reported is the one
		// that the last tap showed.
		StandIn.idle();
		return StandIn.shown(home);
	}

	@Test
	public void heartFromFriendsReferralAddsPlace() throws Exception {
		// The referrer gets an account but is never logged in; only the referred user is, and the
		// referral is sent with the referrer's own token.
		JSONObject referrer = StandIn.account("Rae Referrer");
		int me = StandIn.logIn("Ron Referred").getUserId();
		// The params JSON names merchant 2 and the logged-in user as referee; the ReferralID of
		// the first entry returned is checked after the add.
		JSONArray made = (JSONArray) StandIn.post("/t/api/customer/refer", "TokenValue=" + referrer.getString("TokenValue") + "&params="
				+ URLEncoder.encode("{\"VendorIDs\":[{\"MerchantID\":2}],\"RefereeIDs\":[" + me + "],\"Message\":\"Try it\"}", "UTF-8"));
		HomeActivity home = home();
		// The friend carries only a user id, which is enough for the profile to look up that
		// friend's referral.
		com.valnevex.zaka.model.Friend friend = new com.valnevex.zaka.model.Friend();
		friend.setUserID(referrer.getInt("UserID"));
		Merchant merchant = new Merchant(serverProfile(2));
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceWithFriend(merchant, friend), "Slice of Austin");
		rightButton(home).performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(2) != null);
		// only the friend's path asks the server for that friend's referral, which it then keeps as accepted
		JSONObject referral = (JSONObject) StandIn.post("/t/api/user/imagesandrecssingle?" + token(), "params="
				+ URLEncoder.encode("{\"ReferralID\":" + made.getJSONObject(0).getInt("ReferralID") + "}", "UTF-8"));
		// The status is read from the first entry of the referral's Status array.
		assertEquals("ACCEPTED", referral.getJSONObject("Referral").getJSONArray("Status").getString(0));
	}

	@Test
	public void pullToRefreshReloadsPlace() throws Exception {
		StandIn.logIn("Rex Refresh");
		Merchant merchant = saveMerchant(2);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Slice of Austin");
		// The saved merchant starts public; the privacy call below makes it private on the server
		// only.
		assertTrue(fragment.merchant.isPublic());
		// Public 0 marks the vendor private for this user.
		JSONObject privacy = new JSONObject().put("VendorID", 2).put("VendorType", "Merchant").put("Public", 0);
		StandIn.post("/t/api/customer/vendors/setprivacy?" + token(), "params=" + java.net.URLEncoder.encode(privacy.toString(), "UTF-8"));
		// onRefresh is called directly instead of through a pull gesture; the reloaded profile
		// must show the server's new privacy, and needsRefresh must end false.
		fragment.onRefresh();
		StandIn.waitFor(() -> !fragment.merchant.isPublic());
		assertTrue(!fragment.needsRefresh);
	}

	@Test
	public void actionsOpenMapsDialerSiteAndWebButton() throws Exception {
		StandIn.logIn("Ada Actions");
		// a saved place: its profile offers the video
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		View root = fragment.getView();
		root.findViewById(R.id.merchant_import_item_profile_direction).performClick();
		// The directions link carries the place's street address, URL-encoded, as the maps query.
		assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().startsWith("http://maps.google.co.in/maps?q=100%20Congress%20Ave"));
		root.findViewById(R.id.merchant_import_item_profile_call).performClick();
		android.content.Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
		// Stripping every non-digit means dashes, spaces or a country prefix in the dial URI don't
		// affect the match.
		assertTrue(dial.getData().getSchemeSpecificPart().replaceAll("\\D", "").endsWith("5125550100"));
		root.findViewById(R.id.merchant_import_item_profile_website).performClick();
		// Each tap starts one activity, so getNextStartedActivity reads them back in the same
		// order as the clicks.
		assertEquals("http://beanthere.example", shadowOf(home).getNextStartedActivity().getData().toString());
		View video = root.findViewById(R.id.merchant_item_profile_video);
		assertEquals(View.VISIBLE, video.getVisibility());
		video.performClick();
		assertEquals("https://www.youtube.com/watch?v=bT1vid3o4Ab", shadowOf(home).getNextStartedActivity().getData().toString());
		root.findViewById(R.id.merchant_import_item_profile_webbutton).performClick();
		// The web button opens the in-app page as a fragment instead of starting an activity.
		assertTrue(shown(home) instanceof com.valnevex.zaka.ui.fragment.privacy.WebPageFragment);
	}

	@Test
	public void mapPreviewWithoutPlayServicesHidesAndSays() throws Exception {
		StandIn.logIn("Max Preview");
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstanceForVendor(2), "Slice of Austin");
		// In this test environment the Play services check fails, so the map section is gone and a
		// toast gives the reason.
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.map_layout).getVisibility());
		assertEquals("This app won't run unless you update Google Play services.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addingAPlaceTheServerRefusesSaysWhy() throws Exception {
		StandIn.logIn("Gus Gone");
		HomeActivity home = home();
		// put changes the fetched JSONObject in place and returns it, so this is merchant 2's
		// profile under id 999 with a new name; nothing stores that id.
		JSONObject gone = serverProfile(2).put("MerchantID", 999).put("Name", "Closed Down");
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(new Merchant(gone)), "Closed Down");
		// No dialog exists before the tap, so the one seen later comes from the refused add.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		rightButton(home).performClick();
		// the server's reason is shown
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Place does not exist".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// A refused add stores nothing locally and leaves the place still recommendable.
		assertNull(AppDatabase.DB.getMerchantById(999));
		assertTrue(fragment.canRecommend);
	}

	@Test
	public void webPageShowsTheGivenSite() throws Exception {
		// The intent targets PlaceProfileWebFragment, which is built below as an activity; "name"
		// fills the title and "webURL" is the page loaded.
		android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlaceProfileWebFragment.class)
				.putExtra("name", "Bean There Cafe").putExtra("webURL", "http://beanthere.example/menu");
		PlaceProfileWebFragment web = Robolectric.buildActivity(PlaceProfileWebFragment.class, intent).setup().get();
		assertEquals("Bean There Cafe", ((TextView) web.findViewById(R.id.nav_title)).getText().toString());
		assertEquals("http://beanthere.example/menu", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		// The back button finishes the activity.
		web.findViewById(R.id.nav_left_button).performClick();
		assertTrue(web.isFinishing());
	}
}
