package com.valnevex.zaka.ui.fragment.feature.maps;

import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.event.LocationEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.model.PlaceList;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.search.SearchFragmentFactory;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.ChoosePlaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** Nearby landing, map/list search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MapsTest.DeviceFilter.class, MapsTest.NoGeocoder.class})
public class MapsTest {
	/**
	 * Robolectric runs Filter.performFiltering on the main thread, where the suggestion filters'
	 * latch would wait for a reply that is delivered on that same thread; a device filters on a
	 * worker thread. This shadow leaves Filter to its own (threaded) code.
	 */
	@Implements(Filter.class)
	public static class DeviceFilter {
	}

	/** A device without a geocoding backend: the platform Geocoder throws, as it does there. */
	@Implements(Geocoder.class)
	public static class NoGeocoder {
		@Implementation
		protected List<Address> getFromLocationName(String name, int max) throws IOException {
			throw new IOException("Service not Available");
		}
	}

	static {
		StandIn.start();
	}

	static Location austin() {
		Location l = new Location("gps");
		l.setLatitude(30.266);
		l.setLongitude(-97.744);
		return l;
	}

	static HomeActivity home(String name) throws Exception {
		StandIn.logIn(name);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return home;
	}

	/** Opens the map search for keyword near location, as the landing's search does. */
	static PlacesMapFragment showMap(HomeActivity home, String keyword, String location) {
		home.showMap(keyword, location);
		shadowOf(Looper.getMainLooper()).idle();
		return (PlacesMapFragment) shown(home);
	}

	@Test
	public void landingListsNearbyThenSearchesACategory() throws Exception {
		HomeActivity home = home("Lena Landing");
		AppPreferences.INSTANCE.setNewUser(true);
		SuggestionLandingFragment landing = SuggestionLandingFragment.newInstance();
		home.showFragment(landing);
		shadowOf(Looper.getMainLooper()).idle();
		EventBus.getDefault().post(new LocationEvent(austin()));
		ListView list = (ListView) landing.getView().findViewById(R.id.list_view_place);
		StandIn.waitFor(() -> list.getAdapter().getCount() > 1);
		// a new user gets the search tip once
		StandIn.waitFor(() -> landing.dialogFragment != null && landing.dialogFragment.isVisible());
		assertFalse(AppPreferences.INSTANCE.shouldShowLandingPopup());

		// a row opens its place
		list.getAdapter().getView(1, null, list).performClick();
		StandIn.waitFor(() -> shown(home) instanceof PlaceProfileFragment);
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();
		landing.getView().findViewById(R.id.nearby_make_recommendation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof ChoosePlaceFragment);
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();

		// search mode: the category buttons
		landing.searchKeyEdit.requestFocus();
		assertEquals(View.VISIBLE, landing.getView().findViewById(R.id.category_container).getVisibility());
		landing.getView().findViewById(R.id.category_coffee_tea).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof PlacesMapFragment);
		PlacesMapFragment map = (PlacesMapFragment) shown(home);
		assertEquals(home.getString(R.string.lading_category_coffee_tea), map.searchInput.getText().toString());
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();

		// a cell of the category grid searches its key
		RecyclerView grid = (RecyclerView) landing.getView().findViewById(R.id.list_view_category);
		StandIn.tap(grid, grid.getChildAt(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(landing.categoryAdapter.getSearchKey(1), ((PlacesMapFragment) shown(home)).searchInput.getText().toString());
	}

	@Test
	public void mapSearchSuggestsAndGeocodesTheLocation() throws Exception {
		HomeActivity home = home("Max Map");
		PlacesMapFragment map = showMap(home, "cafe", "Austin");
		// keyword and city suggestions from the server
		StandIn.waitFor(() -> map.searchInput.getAdapter().getCount() > 0 && map.locationInput.getAdapter().getCount() > 0);
		assertEquals("Bean There Cafe", map.searchInput.getAdapter().getItem(0));
		assertEquals("Current Location", map.locationInput.getAdapter().getItem(0));
		assertEquals("Austin, TX", map.locationInput.getAdapter().getItem(1));
		// the location text is geocoded (the platform geocoder fails, so the web one answers)
		StandIn.waitFor(() -> map.lastLocation != null);
		assertEquals(30.265, map.lastLocation.latitude, 1e-6);
		assertEquals(View.VISIBLE, map.getView().findViewById(R.id.map_list_container).getVisibility());

		// without Google Play services the map mode says so and stays hidden
		map.switchViewType(MapListMode.TYPE_MAP);
		assertEquals(View.GONE, map.getView().findViewById(R.id.container_maps).getVisibility());
		assertEquals("This app won't run unless you update Google Play services.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typeFilterShowsEmptyStatesAndOffersFriendSearch() throws Exception {
		HomeActivity home = home("Fay Filter");
		PlacesMapFragment map = showMap(home, "", "");
		View root = map.getView();
		root.findViewById(R.id.place_header).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.view_type_container).getVisibility());

		// no saved places yet: the My Places filter says so
		root.findViewById(R.id.view_my_place).performClick();
		assertEquals(home.getString(R.string.type_my_place), ((TextView) root.findViewById(R.id.place_header_title)).getText().toString());
		assertEquals(View.VISIBLE, root.findViewById(R.id.empty_view_place).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.map_list_container).getVisibility());

		// no friends yet: the friends filter offers the friend search
		root.findViewById(R.id.view_friend_place).performClick();
		assertEquals(View.GONE, root.findViewById(R.id.empty_view_place).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.empty_view_friend).getVisibility());
		root.findViewById(R.id.search_for_friend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shown(home)), shown(home) instanceof SearchFragmentFactory);
	}

	/**
	 * A Google map for a host without Play services (getMapAsync never answers here): every call
	 * answers nothing, except that the camera rests on downtown Austin and sees the box around it.
	 * It also stands in for the camera-update factory that MapsInitializer would set up.
	 */
	static Object hostMap(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			Class<?> r = method.getReturnType();
			LatLng sw = new LatLng(30.2, -97.8), ne = new LatLng(30.3, -97.7);
			if (r == CameraPosition.class) return CameraPosition.fromLatLngZoom(new LatLng(30.266, -97.744), 12);
			if (r == VisibleRegion.class) return new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), ne, new LatLngBounds(sw, ne));
			if (r.isInterface()) return hostMap(r);
			return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == int.class ? (Object) 0 : null;
		});
	}

	/** Whether the map search's list shows a place of that name. */
	static boolean listed(PlacesMapFragment map, String name) {
		ListView list = (ListView) map.getView().findViewById(R.id.list_place_map);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((PlaceList) list.getAdapter().getItem(i)).getName())) return true;
		}
		return false;
	}

	@Test
	public void mapSearchListsTheResultsAndATypeFilterItsOwn() throws Exception {
		PlacesMapFragment map = showMap(home("Lou List"), "", "");
		CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) hostMap(ICameraUpdateFactoryDelegate.class));
		// the map answers, as getMapAsync does on a device
		new MapReadyCallback(map).onMapReady(new GoogleMap((IGoogleMapDelegate) hostMap(IGoogleMapDelegate.class)));
		// the keyboard's search key searches around the map's centre: Zaka places and imported ones
		map.locationInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.waitFor(() -> listed(map, "Bean There Cafe") && listed(map, "Page Turners"));
		// the type filter lists its own kind only
		map.getView().findViewById(R.id.place_header).performClick();
		map.getView().findViewById(R.id.view_ihl_place).performClick();
		StandIn.waitFor(() -> listed(map, "Slice of Austin") && !listed(map, "Page Turners"));
	}

	/** Taps through the "GPS not available" dialog and checks the location settings open. */
	static void gpsDialogOpensSettings(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.gps_turn_on), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutGpsBothScreensShowEmptyAndOfferSettings() throws Exception {
		StandIn.logIn("Gus Nogps");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		SuggestionLandingFragment landing = SuggestionLandingFragment.newInstance();
		home.showFragment(landing);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, landing.headerView.findViewById(R.id.empty_view).getVisibility());
		landing.getView().findViewById(R.id.enable_location_services).performClick();
		gpsDialogOpensSettings(home);

		home.showMap("", "");
		shadowOf(Looper.getMainLooper()).idle();
		View root = shown(home).getView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.map_list_container).getVisibility());
		root.findViewById(R.id.add_local_description).performClick();
		gpsDialogOpensSettings(home);
	}
}
