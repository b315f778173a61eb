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
import org.robolectric.shadows.ShadowAlertDialog;

/** The place profile and the place screens it opens; my places. */
@RunWith(RobolectricTestRunner.class)
public class PlaceProfileTest {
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
		StandIn.waitFor(() -> AppDatabase.DB.getCampaignById(1) != null);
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
	}

	@Test
	public void menuHidesShowsAndDeletesPlace() throws Exception {
		StandIn.logIn("Hal Hide");
		Merchant merchant = saveMerchant(1);
		HomeActivity home = home();
		PlaceProfileFragment fragment = open(home, PlaceProfileFragment.newInstance(merchant), "Bean There Cafe");
		assertNull(menuItem(fragment, R.string.merchant_show));
		rightButton(home).performClick();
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
	public void myPlacesListsSavedPlacesAndOpensProfile() throws Exception {
		StandIn.logIn("Mia Mine");
		saveMerchant(2);
		StandIn.get("/t/api/customer/" + CurrentSession.CURRENT.getUser().getUserId() + "/imports/add/1?" + token());
		AppDatabase.DB.saveNonMerchant(new NonMerchant((JSONObject) StandIn.get("/t/api/import/1/profile?" + token())));
		HomeActivity home = home();
		home.getBottomTabBar().selectTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.findViewById(R.id.list_place_map);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
		assertTrue(shown instanceof PlaceProfileFragment);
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
		StandIn.waitFor(() -> ((ListView) list.getView().findViewById(R.id.merchant_profile_deals)).getAdapter().getCount() == 1);
	}

	@Test
	public void editPlaceChecksFieldsAndSaves() throws Exception {
		StandIn.logIn("Eve Edit");
		StandIn.get("/t/api/customer/" + CurrentSession.CURRENT.getUser().getUserId() + "/imports/add/2?" + token());
		NonMerchant place = new NonMerchant((JSONObject) StandIn.get("/t/api/import/2/profile?" + token()));
		AppDatabase.DB.saveNonMerchant(place);
		HomeActivity home = home();
		EditMerchantFragment edit = EditMerchantFragment.newInstance(place);
		home.showFragment(edit);
		shadowOf(Looper.getMainLooper()).idle();
		View root = edit.getView();
		assertEquals("Iron Works Gym", text(root, R.id.edit_merchant_fullname));
		((TextView) root.findViewById(R.id.edit_merchant_zip)).setText("1234");
		rightButton(home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Zip code must be 5 digits.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((TextView) root.findViewById(R.id.edit_merchant_zip)).setText("62701");
		((TextView) root.findViewById(R.id.merchant_edit_globe)).setText("http://ironworks.example");
		rightButton(home).performClick();
		StandIn.waitFor(() -> "http://ironworks.example".equals(AppDatabase.DB.getNonMerchantByImportId(2).getWebsite()));
		assertEquals("http://ironworks.example", ((JSONObject) StandIn.get("/t/api/import/2/profile?" + token())).getString("Website"));
	}

	@Test
	public void placeSettingsTogglesPrivacy() throws Exception {
		StandIn.logIn("Pia Privacy");
		saveMerchant(2);
		HomeActivity home = home();
		PlaceSettingsFragment settings = PlaceSettingsFragment.newInstance();
		home.showFragment(settings);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) settings.getView().findViewById(R.id.place_settings_list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals("Slice of Austin", text(list.getChildAt(0), R.id.merchant_privacy_name));
		android.widget.CheckBox box = (android.widget.CheckBox) list.getChildAt(0).findViewById(R.id.merchant_privacy_cb);
		assertTrue(box.isChecked());
		box.performClick();
		StandIn.waitFor(() -> serverProfile(2).getInt("Public") == 0);
		assertTrue(!AppDatabase.DB.getMerchantById(2).isPublic());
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
	public void placesTabSearchesByTextAndAddress() throws Exception {
		StandIn.logIn("Tess Tabs");
		saveMerchant(2);
		StandIn.get("/t/api/customer/" + CurrentSession.CURRENT.getUser().getUserId() + "/imports/add/1?" + token());
		AppDatabase.DB.saveNonMerchant(new NonMerchant((JSONObject) StandIn.get("/t/api/import/1/profile?" + token())));
		HomeActivity home = home();
		home.getBottomTabBar().selectTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.findViewById(R.id.list_place_map);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
		android.widget.AutoCompleteTextView search = (android.widget.AutoCompleteTextView) home.findViewById(R.id.search_input);
		search.setText("slice", false);
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1
				&& "Slice of Austin".equals(((com.valnevex.zaka.model.BaseMerchant) list.getAdapter().getItem(0)).getFullName()));
		search.setText("page", false);
		((android.widget.AutoCompleteTextView) home.findViewById(R.id.location_input)).setText("Austin, TX", false);
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1
				&& "Page Turners".equals(((com.valnevex.zaka.model.BaseMerchant) list.getAdapter().getItem(0)).getFullName()));
	}

	@Test
	public void merchantPickerSelectsPlace() throws Exception {
		StandIn.logIn("Pip Picker");
		saveMerchant(2);
		saveMerchant(1);
		HomeActivity home = home();
		java.util.List<com.valnevex.zaka.model.BaseMerchant> picked = new java.util.ArrayList<>();
		Fragment select = com.valnevex.zaka.ui.fragment.SelectRecipientsFragment.newInstance(picked, new java.util.ArrayList<>());
		home.showFragment(select);
		shadowOf(Looper.getMainLooper()).idle();
		select.getView().findViewById(R.id.tab_places).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MerchantsPickerFragment picker = null;
		for (Fragment f : select.getChildFragmentManager().getFragments()) if (f instanceof MerchantsPickerFragment) picker = (MerchantsPickerFragment) f;
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) picker.getView().findViewById(R.id.merchants_list);
		StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		row.performClick();
		assertEquals(1, picked.size());
		assertEquals("Bean There Cafe", picked.get(0).getFullName());
	}
}
