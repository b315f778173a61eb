/*
 * Robolectric tests that drive the home screen's place lists: the Places tab with its name,
 * location and address search, the message recipient place picker, the place privacy list, the
 * edit place form and a place row on the suggestion landing screen. Each test logs a new user in
 * through StandIn and sets places up on the server and in AppDatabase. It then clicks views and
 * polls with StandIn.waitFor, because adapters and profiles fill in after asynchronous loads.
 * openSavedPlaces is the shared setup for the three Places tab tests. The DeviceFilter shadow
 * applies to every test through the class's @Config.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import static com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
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

/** The place lists: my places and the Places tab search, a place result row, the message place picker, place privacy, edit place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyPlacesTest.DeviceFilter.class)
public class MyPlacesTest {
	/**
	 * Robolectric filters suggestions on the main thread, where the suggestion filters' latch waits
	 * for a reply delivered on that same thread; a device filters on a worker thread. This shadow
	 * leaves Filter to its own threaded code.
	 */
	@Implements(android.widget.Filter.class)
	public static class DeviceFilter {
	}
	static {
		// Runs once when the class loads, ahead of every test, so the StandIn requests made in the
		// tests and in openSavedPlaces have their server started.
		StandIn.start();
	}

	/** Logs name in with Slice of Austin and import 1 saved, and opens the Places tab once it lists both. */
	static HomeActivity openSavedPlaces(String name) throws Exception {
		// The login must come first, because the import link below reads the user id from
		// CurrentSession.CURRENT and token() adds that session's token.
		StandIn.logIn(name);
		saveMerchant(2);
		StandIn.get("/t/api/customer/" + CurrentSession.CURRENT.getUser().getUserId() + "/imports/add/1?" + token());
		// The import's server profile is also stored locally as a NonMerchant, so the list can
		// show it next to the saved merchant.
		AppDatabase.DB.saveNonMerchant(new NonMerchant((JSONObject) StandIn.get("/t/api/import/1/profile?" + token())));
		HomeActivity home = home();
		// Index 1 is the Places tab; idling the main looper runs the fragment transaction so
		// list_place_map exists before it is looked up.
		home.getBottomTabBar().selectTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.findViewById(R.id.list_place_map);
		// Two rows, the saved merchant and the import; this polls because the adapter fills after
		// the tab opens.
		StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
		return home;
	}

	@Test
	public void myPlacesListsSavedPlacesAndOpensProfile() throws Exception {
		HomeActivity home = openSavedPlaces("Mia Mine");
		ListView list = (ListView) home.findViewById(R.id.list_place_map);
		// the goodies tab counts the open goodies of the saved places (Slice of Austin has one)
		TextView badge = (TextView) home.findViewById(R.id.tab_goodies_badge_count);
		// The badge is polled as well, since it is set after the goodies of the saved places load.
		StandIn.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
		// Measuring and laying the list out at 480 x 800 makes the ListView create its child rows;
		// without it getChildAt(0) has no row to click.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
		assertTrue(shown instanceof PlaceProfileFragment);
	}

	@Test
	public void placesTabSearchesByTextAndAddress() throws Exception {
		HomeActivity home = openSavedPlaces("Tess Tabs");
		ListView list = (ListView) home.findViewById(R.id.list_place_map);
		android.widget.AutoCompleteTextView search = (android.widget.AutoCompleteTextView) home.findViewById(R.id.search_input);
		// Typing starts suggestion filtering, which the DeviceFilter shadow leaves on a worker
		// thread; the wait ends once the first suggestion is the matching place name.
		search.setText("sli");
		StandIn.waitFor(() -> search.getAdapter().getCount() > 0 && "Slice of Austin".equals(search.getAdapter().getItem(0)));
		android.widget.AutoCompleteTextView location = (android.widget.AutoCompleteTextView) home.findViewById(R.id.location_input);
		location.setText("Aus");
		// The expected city is checked at the last position, while position 0 is the current
		// location entry clicked below.
		StandIn.waitFor(() -> location.getAdapter().getCount() > 0 && "Austin, TX".equals(String.valueOf(location.getAdapter().getItem(location.getAdapter().getCount() - 1))));
		// "current location" with GPS off asks to turn it on
		android.location.LocationManager gps = (android.location.LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE);
		// With GPS reported off, picking current location takes the path that asks the user to
		// turn it on.
		shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
		location.getOnItemClickListener().onItemClick(null, null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog turnOn = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.gps_turn_on), shadowOf(turnOn).getMessage().toString());
		turnOn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's positive button must start the system location source settings screen.
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		// Passing false sets the text without filtering, so no suggestion dropdown opens before
		// the search runs.
		search.setText("slice", false);
		// The IME search action runs the name search, which narrows the list to the one matching
		// place.
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1
				&& "Slice of Austin".equals(((com.valnevex.zaka.model.BaseMerchant) list.getAdapter().getItem(0)).getFullName()));
		// By address: the host's platform geocoder only answers after a 60 s timeout, so the
		// fallback it then takes (the geocoding web service) is started here directly.
		de.greenrobot.event.EventBus.getDefault().post(new com.valnevex.zaka.event.StringPairEvent("Austin, TX", "page"));
		MyPlacesFragment mine = null;
		// MyPlacesFragment is a child of the fragment shown in main_content, so it is found by
		// scanning that child manager's fragments.
		for (Fragment f : shown(home).getChildFragmentManager().getFragments()) if (f instanceof MyPlacesFragment) mine = (MyPlacesFragment) f;
		// The event above supplies the address and the term "page"; after this search the list
		// holds only Page Turners.
		mine.searchByAddress();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1
				&& "Page Turners".equals(((com.valnevex.zaka.model.BaseMerchant) list.getAdapter().getItem(0)).getFullName()));
	}

	@Test
	public void addressSearchListsNearestFirst() throws Exception {
		HomeActivity home = openSavedPlaces("Ada Address");
		// A second import is added on the server and locally, giving three places to sort by
		// distance.
		StandIn.get("/t/api/customer/" + CurrentSession.CURRENT.getUser().getUserId() + "/imports/add/2?" + token());
		AppDatabase.DB.saveNonMerchant(new NonMerchant((JSONObject) StandIn.get("/t/api/import/2/profile?" + token())));
		ListView list = (ListView) home.findViewById(R.id.list_place_map);
		MyPlacesFragment mine = null;
		for (Fragment f : shown(home).getChildFragmentManager().getFragments()) if (f instanceof MyPlacesFragment) mine = (MyPlacesFragment) f;
		// Each pair is an address and the place expected first near it; near is a fresh array each
		// pass, so the lambda below can capture it.
		for (String[] near : new String[][] {{"Springfield, IL", "Iron Works Gym"}, {"Austin, TX", "Page Turners"}}) {
			// The empty second value leaves every place in the list (count stays 3), so only the
			// order changes with the address.
			de.greenrobot.event.EventBus.getDefault().post(new com.valnevex.zaka.event.StringPairEvent(near[0], ""));
			mine.searchByAddress();
			StandIn.waitFor(() -> list.getAdapter().getCount() == 3
					&& near[1].equals(((com.valnevex.zaka.model.BaseMerchant) list.getAdapter().getItem(0)).getFullName()));
		}
	}

	@Test
	public void merchantPickerSelectsPlace() throws Exception {
		StandIn.logIn("Pip Picker");
		saveMerchant(2);
		// Two merchants give the picker two groups; group 0, child 0 is Bean There Cafe.
		saveMerchant(1);
		HomeActivity home = home();
		java.util.List<com.valnevex.zaka.model.BaseMerchant> picked = new java.util.ArrayList<>();
		// The picked list passed in is the one the picker adds to, so the assertions read the
		// selection straight from it.
		Fragment select = com.valnevex.zaka.ui.fragment.SelectRecipientsFragment.newInstance(picked, new java.util.ArrayList<>());
		home.showFragment(select);
		shadowOf(Looper.getMainLooper()).idle();
		select.getView().findViewById(R.id.tab_places).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MerchantsPickerFragment picker = null;
		for (Fragment f : select.getChildFragmentManager().getFragments()) if (f instanceof MerchantsPickerFragment) picker = (MerchantsPickerFragment) f;
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) picker.getView().findViewById(R.id.merchants_list);
		StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		// getChildView builds the row from the adapter directly, so no measure or layout is needed
		// before clicking it.
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		row.performClick();
		assertEquals(1, picked.size());
		assertEquals("Bean There Cafe", picked.get(0).getFullName());
		// the search field lists the places whose names match
		((TextView) picker.getView().findViewById(R.id.search_view).findViewById(R.id.search_input)).setText("slice");
		shadowOf(Looper.getMainLooper()).idle();
		ListView results = (ListView) picker.getView().findViewById(R.id.merchants_search_result);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(1, results.getAdapter().getCount());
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
		// Laid out at the same size as above so row 0 exists; it is the one saved place.
		assertEquals("Slice of Austin", text(list.getChildAt(0), R.id.merchant_privacy_name));
		android.widget.CheckBox box = (android.widget.CheckBox) list.getChildAt(0).findViewById(R.id.merchant_privacy_cb);
		// A checked box means the place is public.
		assertTrue(box.isChecked());
		box.performClick();
		// The click must reach the server first (Public 0); the local merchant is then checked as
		// no longer public.
		StandIn.waitFor(() -> serverProfile(2).getInt("Public") == 0);
		assertTrue(!AppDatabase.DB.getMerchantById(2).isPublic());
	}

	@Test
	public void editPlaceChecksFieldsAndSaves() throws Exception {
		StandIn.logIn("Eve Edit");
		// The import is linked on the server only, so it reaches AppDatabase through the app's own
		// sync.
		StandIn.get("/t/api/customer/" + CurrentSession.CURRENT.getUser().getUserId() + "/imports/add/3?" + token());
		HomeActivity home = home();
		// the first sync stores the place with its category, shown by its subcategory
		StandIn.waitFor(() -> AppDatabase.DB.getNonMerchantByImportId(3) != null && AppDatabase.DB.getNonMerchantByImportId(3).getCategoryIDs().length == 1
				&& AppDatabase.DB.getCategoryByMainId("5") != null);
		PlaceProfileFragment profile = open(home, PlaceProfileFragment.newInstance(AppDatabase.DB.getNonMerchantByImportId(3)), "Corner Cinema");
		// The place_address view shows the category name here.
		assertEquals("Movies", text(profile.getView(), R.id.place_address));
		rightButton(home).performClick();
		menuItem(profile, R.string.merchant_edit).performClick();
		EditMerchantFragment edit = (EditMerchantFragment) shown(home);
		View root = edit.getView();
		assertEquals("Corner Cinema", text(root, R.id.edit_merchant_fullname));
		assertNotNull(StandIn.withText(root, "Movies"));
		((TextView) root.findViewById(R.id.edit_merchant_zip)).setText("1234");
		rightButton(home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Zip code must be 5 digits.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Dismissed so the next save press works on the form, not the dialog.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((TextView) root.findViewById(R.id.edit_merchant_zip)).setText("62702");
		((TextView) root.findViewById(R.id.merchant_edit_globe)).setText("http://cornercinema.example");
		rightButton(home).performClick();
		// The save goes through when the local copy has the new website; the server profile must
		// then hold it and still have category 5.
		StandIn.waitFor(() -> "http://cornercinema.example".equals(AppDatabase.DB.getNonMerchantByImportId(3).getWebsite()));
		assertEquals("http://cornercinema.example", ((JSONObject) StandIn.get("/t/api/import/3/profile?" + token())).getString("Website"));
		assertEquals(5, ((JSONObject) StandIn.get("/t/api/import/3/profile?" + token())).getJSONArray("categories").getJSONObject(0).getInt("CategoryID"));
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
		// A location in Austin is posted on the bus; the landing screen lists places near it in
		// response.
		de.greenrobot.event.EventBus.getDefault().post(new com.valnevex.zaka.event.LocationEvent(here));
		ListView list = (ListView) landing.getView().findViewById(R.id.list_view_place);
		StandIn.waitFor(() -> list.getAdapter().getCount() > 1);
		// row stays -1 unless a PlaceList row with import id 1 is found.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof com.valnevex.zaka.model.PlaceList && ((com.valnevex.zaka.model.PlaceList) item).getImportID() == 1) row = i;
		}
		// The row view is built from the adapter and clicked; the profile then loads its title,
		// Page Turners, asynchronously.
		list.getAdapter().getView(row, null, list).performClick();
		StandIn.waitFor(() -> shown(home) instanceof PlaceProfileFragment);
		PlaceProfileFragment profile = (PlaceProfileFragment) shown(home);
		StandIn.waitFor(() -> profile.getView() != null && "Page Turners".equals(text(profile.getView(), R.id.place_title)));
	}
}
