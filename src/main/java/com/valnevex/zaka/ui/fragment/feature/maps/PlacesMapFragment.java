/*
 * Runs a place search screen that shows the same results either as a list or as markers on a
 * Google map, driven by a location box, a keyword box and a place-type filter. Typing or picking
 * input leads to startSearch or a debounced deferredSearchRunnable, and searchPlaces then runs a
 * nearby search for the all-places filter or a visible-bounds search for the other filters. Each
 * request is stamped with lastSearchTime or popupTime and hands that stamp to its callback.
 * refreshMarkers keeps markerByPlace in step with placeMaps, and tapping a marker fills and
 * positions a popup next to it. EventBus events from other screens trigger searches, reset marker
 * selection or hide loading.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.LatLngBounds.Builder;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.PlaceSearchAdapter;
import com.valnevex.zaka.adapter.holder.VendorViewHolder;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.SearchApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BooleanEvent;
import com.valnevex.zaka.event.EditEvent;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.event.RetryEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.PlaceList;
import com.valnevex.zaka.model.PlaceMap;
import com.valnevex.zaka.model.PlaceMarker;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.utils.BitmapUtils;
import com.valnevex.zaka.utils.CustomTypefaceSpan;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.container.MessageCenterView;
import com.valnevex.zaka.view.container.MessageViewType;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.view.map.TouchableMapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.api.ApiClient;

/**
 * Implements the marker click listener so that setupMap can register this fragment for marker taps
 * on the map.
 */
public class PlacesMapFragment extends BaseFragment implements OnMarkerClickListener {
	private static String TAG = PlacesMapFragment.class.getName();
	/**
	 * Each customer, merchant and friend tag has a "-list" counterpart; searchInBoundsByType swaps
	 * the map tag held in searchTag for that counterpart when the list view asks for bounds
	 * results.
	 */
	private static String DEFAULT_VIEW_TAG = "defaultplacesmapview", ALL_VIEW_TAG = "allplacesmapview", CUSTOMER_VIEW_TAG = "customerplacesmapview",
	MERCHANT_VIEW_TAG = "merchantsmapview", FRIEND_VIEW_TAG = "friendplacesmapview", CUSTOMER_LIST_VIEW_TAG = "customerplacesmapview-list",
	MERCHANT_LIST_VIEW_TAG = "merchantsmapview-list", FRIEND_LIST_VIEW_TAG = "friendplacesmapview-list";
	/**
	 * Used as a split index: the RetryEvent handler requests only the JSON entries from this index
	 * to the end of pendingJson, and only when allPlaceMaps holds more places than this.
	 */
	private static int MAX_VISIBLE_PLACES = 20;

	/** handles search after a given delay */
	private final Handler debounceHandler = new Handler();
	/**
	 * Shared by scheduleSearch, which posts it after 2000 ms, and scheduleRefresh, which posts it
	 * at once; both remove any earlier copy first, so at most one is pending. Example: keystrokes
	 * at 0, 500 and 1500 ms give a single run at 3500 ms.
	 */
	private final Runnable deferredSearchRunnable = new TimestampRunnable(this);

	/** listens for layout changes of the root view */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardVisibilityListener(this);

	/**
	 * runs a delayed task after the popup content is set
	 */
	private Handler refreshHandler = new Handler();
	/**
	 * Posted 550 ms later by scheduleDelayedSearch, which first removes any pending copy so
	 * repeated marker taps restart the delay instead of stacking runs.
	 */
	private Runnable refreshRunnable = new RefreshTask(this);

	/**
	 * Built lazily by showGpsDialog and then reused, so the same dialog instance is shown on every
	 * later call.
	 */
	private AlertDialog gpsDialog;
	private NavigationBar navigationBar;

	/** shows network state messages */
	private MessageCenterView messageCenterView;

	/** fetches the suggestions for location */
	private CategorySuggestionAdapter locationAdapter;

	/** fetches the suggestions for search */
	private PlaceSuggestionAdapter searchAdapter;

	/** lists the places of a grouped marker */
	private PlaceSearchAdapter placeAdapter;

	/** pending import place json objects */
	List<JSONObject> pendingJson;

	/** set of all places within given range */
	List<PlaceMap> nearbyPlaceMaps, placeMaps, allPlaceMaps;

	/** markers shown on the map, keyed by place */
	HashMap<PlaceMap, PlaceMarker> markerByPlace = new HashMap<PlaceMap, PlaceMarker>();

	/** the filter type for place */
	PlaceFilterType placeFilter = PlaceFilterType.TYPE_ALL;

	/** the currently selected mode */
	MapListMode viewMode = MapListMode.TYPE_LIST;

	/** stores the current search tag for the view */
	String searchTag = ALL_VIEW_TAG;

	/** contains the vendor and profile details viewholder */
	VendorViewHolder popupHolder = null;

	/** the popup width of the place details */
	int mPopupWidth, mPopupHeight;

	/** the popup container layout params */
	private AbsoluteLayout.LayoutParams mPopupLayoutParams;

	/** listens for popup layout changes */
	private ViewTreeObserver.OnGlobalLayoutListener mPopupLayoutListener;

	/** container for the popup view */
	View popupContainer;

	/** container for the list view */
	IHLPlacesMapsListView listView;

	/** selected marker position */
	private LatLng selectedMarkerPosition;

	/** contains the pixel height of the selected marker drawable */
	private int markerHeight;

	/** popup for one single place */
	private View onePlacePopup;
	private ListView placeSearchPopupList;

	/** container for the place view */
	private View mapsContainer, mapListContainer, emptyView, emptyViewPlace, emptyViewFriend, goodiesView;
	View searchMapPlaceContainer;

	/** container for the place type options */
	View viewTypeContainer;

	/** container for the all place type */
	private View allPlaceView;
	private TextView listToggleButton, headerTitle;

	/** place type options */
	private TextView myPlaceView, ihlPlaceView, friendPlaceView;

	/** re-search button */
	AutoHighlightImageView reSearchButton;

	/** root layout watched for layout changes */
	View rootLayout;

	/** stores google map handles */
	GoogleMap googleMap;

	/** any text to fetch after a trigger */
	protected String searchKeyword = "";

	/** keyboard visible flag */
	boolean keyboardVisible = false;

	boolean pendingCameraMove = false;

	/** set when a search runs without a location text */
	boolean emptySearchText = false;

	/** allows the re-search button to be shown in map mode */
	boolean searchAreaVisible;

	/** stores the time of the last marker click */
	long popupTime;

	/** marker is clicked flag */
	boolean markerClicked;

	/** stores the last location */
	LatLng currentLocation, lastLocation;

	/** map centre after the last user drag, and whether a drag is under way */
	LatLng cameraTarget;
	boolean mapGestureActive;

	/** the place shown in the popup */
	PlaceList selectedPlace;

	/** stores a reference to the map fragment */
	private TouchableMapFragment mapFragment;

	/** the inflated root view */
	private View rootView;

	/** contains the handle to the location container view */
	View locationContainer;

	/** shows the location input */
	AutoCompleteTextView locationInput;

	/** keyword search input */
	AutoCompleteTextView searchInput;

	/** option to clear the search field */
	ImageButton clearSearchButton;

	/** time of the last search request */
	long lastSearchTime;

	/** search map area is visible */
	boolean showSearchArea = true;

	/** search near current location */
	boolean searchNearCurrentLocation = true;

	/** pending search to be done */
	boolean pendingSearchUpdate = false;

	/** loading flags and fit-bounds guard */
	boolean hoursLoading, merchantLoading, fitBoundsPending;
	/**
	 * Set by setSearchTarget and cleared by restorePendingSearch, so a target given before the
	 * views exist is applied once, when initViews finishes.
	 */
	private boolean pendingSearchRestore = false;

	/**
	 * Holds the view name passed to setSearchTarget together with the keyword.
	 */
	String pendingViewName;

	/**
	 * searches near the current location again, clearing the location text
	 */
	void resetSearchInput() {
		// Passing true makes updateLocationHint empty the location box and show the generic hint,
		// so the next search falls back to the device location.
		searchNearCurrentLocation = true;
		updateLocationHint(true);
	}

	/**
	 * set search term directly
	 * @param pattern
	 * @param view
	 */
	public void setSearchTarget(String pattern, String view) {
		// Both branches also mark the restore as pending. With no keyword and no view,
		// pendingSearchUpdate simply follows showDialogsOnError; otherwise the keyword and view
		// are stored and a search is always marked pending.
		this.pendingSearchRestore = true;
		if (TextUtils.isEmpty(pattern) && TextUtils.isEmpty(view)) {
			if (showDialogsOnError) {
				pendingSearchUpdate = true;
			} else {
				pendingSearchUpdate = false;
			}
		} else {
			searchKeyword = pattern;
			pendingViewName = view;
			pendingSearchUpdate = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept in a field and reused across view re-creation, so inputs and
		// lists survive; onDestroyView detaches it from its old parent so it can be returned here
		// again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_places_maps, container, false);
		}
		return rootView;
	}

	/**
	 * returns a new instance of this fragment
	 * @return
	 */
	public static PlacesMapFragment newInstance() {
		return new PlacesMapFragment();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Logs a view event each time the view is created, using the same tracker strings that
		// switchViewType sends for list mode.
		EventService.getInstance().logEvent(getString(R.string.custom_tracker_search_list), getString(R.string.custom_tracker_view), null, null, null, null);
		hideKeyboard();
		// The lists are only created when null, so results gathered earlier stay available when
		// the view is rebuilt along with the reused root.
		if (placeMaps == null) {
			placeMaps = new ArrayList<PlaceMap>();
		}
		if (allPlaceMaps == null) {
			allPlaceMaps = new ArrayList<PlaceMap>();
		}
		if (pendingJson == null) {
			pendingJson = new ArrayList<JSONObject>();
		}
		if (nearbyPlaceMaps == null) {
			nearbyPlaceMaps = new ArrayList<PlaceMap>();
		}
		// Order matters: initViews creates locationInput, which updateLocationHint uses, and it
		// also assigns popupContainer, which the map callbacks use later.
		initViews();
		initMapFragment(view);
		updateLocationHint(false);

		// Looks up root_view and starts the keyboard layout listener; rootLayout is assigned
		// there, and unregisterLayoutListener depends on it.
		registerLayoutListener();

		view.findViewById(R.id.current_location).setOnClickListener(new MapToggleClickListener(this));

		messageCenterView = (MessageCenterView) findViewById2(R.id.message_center_view);
		messageCenterView.refreshState();
		// Cleared only after initViews, because restorePendingSearch reads this flag while the
		// views are being set up.
		showDialogsOnError = false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Guarded because onResume registers too; this EventBus rejects registering the same
		// subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * spawn new thread to perform activity
	 * @param context
	 * @param location
	 */
	public void searchLocationInBackground(String location, Activity context) {
		(new Thread(new GeocodeRunnable(this, context, location))).start();
	}

	/**
	 * runs the pending search right away
	 */
	public void scheduleRefresh() {
		// Even with a delay of 0 the runnable runs on a later turn of the main loop, after the
		// current event handling ends.
		hideKeyboard();
		// Reset any pending searches
		debounceHandler.removeCallbacks(deferredSearchRunnable);
		debounceHandler.postDelayed(deferredSearchRunnable, 0);
	}

	public void onEvent(BooleanEvent event) {
		// A true flag starts the 2000 ms debounced search with the current keyword; false runs the
		// deferred search right away.
		if (event.flag) {
			scheduleSearch(searchKeyword);
		} else {
			scheduleRefresh();
		}
	}

	@Override
	public void onDestroyView() {
		// Ends whichever analytics screen matches the current mode, mirroring the screen views
		// sent by switchViewType.
		if (viewMode == MapListMode.TYPE_LIST) {
			AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_search_list_screen));
		} else {
			AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_search_map_screen));
		}

		// Detaching is needed because onCreateView returns this same root next time, and a view
		// that still has a parent cannot be added again.
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		unregisterLayoutListener();
		// initViews adds a new popup layout listener each time the view is created, so removing it
		// here keeps them from piling up on the reused container.
		popupContainer.getViewTreeObserver().removeGlobalOnLayoutListener(mPopupLayoutListener);
		super.onDestroyView();
	}

	/**
	 * handles loading searching any item after a delayed interval
	 * @param location
	 */
	public void scheduleSearch(String location) {
		// Restarts the 2000 ms delay on each call, so only the keyword from the last call in a
		// burst is searched.
		searchKeyword = location;
		debounceHandler.removeCallbacks(deferredSearchRunnable);
		debounceHandler.postDelayed(deferredSearchRunnable, 2000);
	}

	public void onEventMainThread(EditEvent editEvent) {
		// Posted by openMerchantPage before it opens a profile: shows loading, hides the popup and
		// redraws every marker with its unselected icon.
		showDefaultLoading();
		popupContainer.setVisibility(View.GONE);
		for (Iterator<PlaceMap> iterator = markerByPlace.keySet().iterator(); iterator.hasNext();) {
			PlaceMap placeMap = (PlaceMap) iterator.next();
			PlaceMarker placeMarker = markerByPlace.get(placeMap);
			placeMarker.placeMap.setIsSelected(false);
			placeMarker.marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap(placeMarker.placeMap)));
		}
	}

	public void onEventMainThread(ResumeEvent resumeEvent) {
		// Posted by openMerchantPage when the profile was found locally, which ends the loading
		// started by the EditEvent.
		hideLoading();
	}

	public void onEventMainThread(RetryEvent retryEvent) {
		// Retries within one second of the last search are ignored. Example: a search at time t
		// and a retry at t + 600 ms returns here.
		if ((System.currentTimeMillis() - lastSearchTime) < 1000) {
			return;
		}
		// Runs only for the all-places filter when fewer places are shown than were found and more
		// than MAX_VISIBLE_PLACES exist. Example: 35 pending entries yields 15 entries, indices 20
		// to 34. The sublist is copied because subList is only a view of pendingJson.
		if (allPlaceMaps != null && allPlaceMaps.size() > MAX_VISIBLE_PLACES && placeFilter == PlaceFilterType.TYPE_ALL && placeMaps.size() < allPlaceMaps.size()) {
			// search total nearby places
			List<JSONObject> jsonObjects = new ArrayList<JSONObject>(pendingJson.subList(MAX_VISIBLE_PLACES, pendingJson.size()));
			lastSearchTime = System.currentTimeMillis();
			// Uses the same location choice as searchPlaces: the device location while searching
			// near it, otherwise the current map centre.
			if (searchNearCurrentLocation && currentLocation != null) {
				searchImports(jsonObjects, lastSearchTime, currentLocation);
			} else {
				LatLng latLng = googleMap.getCameraPosition().target;
				searchImports(jsonObjects, lastSearchTime, latLng);
			}
		}
	}

	/**
	 * search import maps place
	 * @param pendingJson
	 * @param searchTime
	 * @param location
	 */
	private void searchImports(List<JSONObject> pendingJson, long searchTime, LatLng location) {
		// Shows loading before the request; the callback gets searchTime so it can tell which
		// request it answers.
		showLoadingState();
		SearchApi.searchImports(pendingJson, location, new PlaceMapsCallback(this, searchTime));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pan mode keeps the layout size fixed when the keyboard opens, and the window shifts to
		// keep the focused input visible.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		hideKeyboard();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Reapplies the current mode on every resume, which also refreshes analytics and the
		// visibility of the containers.
		switchViewType(viewMode);
	}

	@Override
	public void onPause() {
		// Dismisses the list adapter's popup fragment if it is showing, so it does not stay open
		// over a paused screen.
		if (listView != null && listView.getMapPlaceListViewAdapter().getPopupFragment() != null && listView.getMapPlaceListViewAdapter().getPopupFragment().isVisible()) {
			listView.getMapPlaceListViewAdapter().dismissPopup();
		}
		super.onPause();
	}

	private void updateLocationHint(boolean setLocationName) {
		// getString and getResources need an attached fragment, so nothing happens while detached.
		if (isAdded()) {
			// The device location counts as in use when no other centre was recorded or the last
			// centre equals it. The generic hint is shown when the text is being cleared, the
			// device location is in use, or the search is near it; otherwise the hint asks for a
			// location.
			boolean useCurrentLocation = lastLocation == null || lastLocation.equals(currentLocation);
			locationInput.setHint(setLocationName || useCurrentLocation || searchNearCurrentLocation ? getString(R.string.hint_search_categories_location) : getString(R.string.hint_search_location_enter_location));
			if (setLocationName) {
				locationInput.setText("");
			}
			// The right-hand icon reflects whether the GPS provider is enabled at this moment.
			int drawableId = isGpsEnabled() ? R.drawable.ic_location_active : R.drawable.ic_location_nactive;
			Drawable drawable = getResources().getDrawable(drawableId);
			Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_location_map);
			locationInput.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawable, null);
		}
	}

	/**
	 * stores the keyboard state and moves focus to the hidden field when the keyboard is hidden
	 * @param visible
	 */
	void setKeyboardVisible(boolean visible) {
		try {
			// When the keyboard goes away, focus moves to the hidden field so neither search box
			// keeps focus. Exceptions are printed and otherwise ignored.
			keyboardVisible = visible;
			if (!keyboardVisible) {
				requestFocusOnHiddenField();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * request focus into hidden field
	 */
	private void requestFocusOnHiddenField() {
		try {
			// A missing hidden field is tolerated; focus then stays where it is.
			View frameView = findViewById2(R.id.hidden_edittext);
			if (frameView != null) {
				frameView.requestFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterLayoutListener() {
		try {
			// removeOnGlobalLayoutListener exists only from API 16, so older devices use the
			// deprecated name.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			} else {
				rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * register the layout listener
	 */
	private void registerLayoutListener() {
		try {
			rootLayout = findViewById2(R.id.root_view);
			// Adds the listener that is removed later in unregisterLayoutListener; any failure,
			// such as a missing view, is printed and ignored.
			rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
			//----- place focus on the field
			requestFocusOnHiddenField();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * finds the map fragment and sets up the map once it is available
	 * @param view
	 */
	private void initMapFragment(View view) {
		// The map is requested only while googleMap is unset, so a rebuilt view does not ask for
		// it again once it is ready.
		if (googleMap == null) {
			mapFragment = (TouchableMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
			mapFragment.getMapAsync(new MapReadyCallback(this));
		}
	}

	/**
	 * initializes the views and receivers
	 */
	private void initViews() {
		//----- initialize location container
		locationContainer = findViewById2(R.id.location_container);

		//----- initialize re search button container
		reSearchButton = (AutoHighlightImageView) findViewById2(R.id.re_search_btn);
		// Starts hidden; switchViewType shows it again only in map mode, with the all-places
		// filter, once searchAreaVisible has been set.
		reSearchButton.setOnClickListener(new HideResultsClickListener(this));
		reSearchButton.setVisibility(View.GONE);

		//----- initialize empty views and containers
		emptyView = findViewById2(R.id.empty_view);
		emptyViewFriend = findViewById2(R.id.empty_view_friend);
		emptyViewPlace = findViewById2(R.id.empty_view_place);
		emptyView.findViewById(R.id.add_local_description).setOnClickListener(new RefreshClickListener(this));
		emptyViewFriend.findViewById(R.id.search_for_friend).setOnClickListener(new DeferredSearchClickListener(this));
		mapsContainer = findViewById2(R.id.container_maps);
		mapListContainer = findViewById2(R.id.map_list_container);
		searchMapPlaceContainer = findViewById2(R.id.search_map_place_container);
		searchMapPlaceContainer.setVisibility(View.VISIBLE);

		// showSearchArea also changes in updateEmptyViews, which forces the search area on when
		// neither a location nor GPS is available.
		if (showSearchArea) {
			searchMapPlaceContainer.setVisibility(View.VISIBLE);
			locationContainer.setVisibility(View.VISIBLE);
		} else {
			locationContainer.setVisibility(View.GONE);
		}

		//----- compute drawable bounds
		markerHeight = getResources().getDrawable(R.drawable.ic_group_place_ihl_deal_selected).getIntrinsicHeight();

		//----- initialize location name
		initLocationInput();

		//----- initialize search keyword
		initSearchInput();

		// The location box gets its own touch listener as well as the handlers set in
		// initLocationInput.
		locationInput.setOnTouchListener(new ClearTextTouchListener(this));

		//----- initialize place type header
		headerTitle = (TextView) findViewById2(R.id.place_header_title);
		// Sets only the title for the current filter; unlike updateTypeHeader it starts no search.
		updateHeaderTitle();
		findViewById2(R.id.place_header).setOnClickListener(new ActionClickListener(this));
		viewTypeContainer = findViewById2(R.id.view_type_container);
		// Hidden until showTypeContainer slides it in; setPlaceFilter slides it out again.
		viewTypeContainer.setVisibility(View.GONE);
		allPlaceView = findViewById2(R.id.view_all_place);
		myPlaceView = (TextView) findViewById2(R.id.view_my_place);
		ihlPlaceView = (TextView) findViewById2(R.id.view_ihl_place);
		friendPlaceView = (TextView) findViewById2(R.id.view_friend_place);

		String menuText = getString(R.string.type_ihl_place);
		SpannableStringBuilder ssb = new SpannableStringBuilder(menuText);
		// Styles characters 0 to 10 with one typeface and colour and from 12 to the end with
		// another, leaving character 11 unstyled; the string must be at least 12 characters long
		// or setSpan throws.
		ssb.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/ThirstyRoughBold.otf")), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zk_heart)), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 12, menuText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ihlPlaceView.setText(ssb);
		goodiesView = findViewById2(R.id.tap_to_goodies);

		allPlaceView.setOnClickListener(new ShowAllClickListener(this));
		myPlaceView.setOnClickListener(new MyPlaceClickListener(this));
		ihlPlaceView.setOnClickListener(new IhlPlaceClickListener(this));
		friendPlaceView.setOnClickListener(new FriendPlaceClickListener(this));

		//----- initialize popup container
		popupContainer = findViewById2(R.id.container_popup);
		onePlacePopup = findViewById2(R.id.container_popup_one_place);
		placeSearchPopupList = (ListView) findViewById2(R.id.place_search_map_popup);

		mPopupLayoutListener = new MeasureLayoutListener(this);
		// This listener stays attached for the life of the view and is removed in onDestroyView.
		popupContainer.getViewTreeObserver().addOnGlobalLayoutListener(mPopupLayoutListener);

		//----- get top layout params
		mPopupLayoutParams = (AbsoluteLayout.LayoutParams) popupContainer.getLayoutParams();

		// A single holder is reused for every marker tap; showPlaceDetails refills its views each
		// time.
		popupHolder = new VendorViewHolder(popupContainer);
		popupHolder.getMerchantName().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
		popupHolder.getMerchantAddress().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
		popupHolder.getVendorHours().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
		popupHolder.getVendorMilesAway().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
		popupHolder.getVendorPhotosMore().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
		onePlacePopup.setOnClickListener(new SelectedPlaceClickListener(this));
		mapListContainer.setOnClickListener(new NullTypeClickListener(this));
		// Runs last because it posts to searchInput, which initSearchInput has just created.
		restorePendingSearch();
	}

	/**
	 * restores a search target that was set before the views were created
	 */
	private void restorePendingSearch() {
		// Runs once per setSearchTarget call. With a pending update, the text is either cleared
		// first or left, and in both cases watchers are notified; with no update and dialogs off,
		// only focus goes to the search box. Posting waits until the view is attached.
		if (pendingSearchRestore) {
			pendingSearchRestore = false;
			if (pendingSearchUpdate) {
				if (showDialogsOnError) {
					searchInput.post(new ClearTextAndNotifyRunnable(this));
				} else {
					searchInput.post(new NotifyTextRunnable(this));
				}
			} else if (!showDialogsOnError) {
				searchInput.post(new FocusSearchRunnable(this));
			}
		}
	}

	private void initSearchInput() {
		searchInput = (AutoCompleteTextView) findViewById2(R.id.search_input);
		// The view is kept across pushes; a restored old keyword would reach searchKeyword through
		// the text watcher and replace the search target set by setSearchTarget.
		searchInput.setSaveEnabled(false);

		// A threshold of 1 shows suggestions as soon as one character is typed.
		searchInput.setThreshold(1);
		searchAdapter = new PlaceSuggestionAdapter(this, getActivity().getBaseContext(), R.layout.list_item_autocomplete_keyword);
		searchInput.setAdapter(searchAdapter);
		searchInput.setOnItemClickListener(new LocationItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		clearSearchButton = (ImageButton) findViewById2(R.id.nav_search_clear);
		clearSearchButton.setVisibility(View.INVISIBLE);
		clearSearchButton.setEnabled(true);
		clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));

		searchInput.setOnEditorActionListener(new LocationEditorActionListener(this));
		// Selecting all text on focus lets a new keyword replace the old one in one go.
		searchInput.setSelectAllOnFocus(true);
		searchInput.setOnFocusChangeListener(new LocationFocusChangeListener(this));
	}

	private void initLocationInput() {
		locationInput = (AutoCompleteTextView) findViewById2(R.id.location_input);
		locationInput.setThreshold(1);
		locationAdapter = new CategorySuggestionAdapter(this, getActivity().getBaseContext(), R.layout.list_item_autocomplete_keyword);
		locationInput.setAdapter(locationAdapter);
		locationInput.setOnItemClickListener(new SuggestionItemClickListener(this));
		locationInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		locationInput.setOnFocusChangeListener(new SearchHintFocusListener(this));
	}

	@Override
	public void setupBackButton(NavigationBar navigation) {
		// Besides titling the bar, this stores the bar so updateToggleButton can add or relabel
		// the mode toggle.
		super.setupBackButton(navigation);
		navigation.getTitleView().setText(R.string.search);
		navigation.getLeftIcon().setOnClickListener(new BackClickListener(this));
		navigationBar = navigation;
		updateToggleButton();
	}

	final void updateToggleButton() {
		if (isAdded() && navigationBar != null) {
			// A new button is added only when none exists yet or the bar has lost its right
			// buttons; otherwise the stored one is relabelled. The label names the other mode, so
			// map mode shows "List".
			if (listToggleButton == null || !navigationBar.hasRightButtons()) {
				navigationBar.clearRightButtons();
				listToggleButton = navigationBar.addRightTextButton((viewMode == MapListMode.TYPE_MAP) ? "List" : "Map", new ViewToggleClickListener(this));
			} else {
				listToggleButton.setText((viewMode == MapListMode.TYPE_MAP) ? "List" : "Map");
			}
		}
	}

	/**
	 * check if the device has enabled GPS
	 * @return
	 */
	private boolean isGpsEnabled() {
		// Checks only the GPS provider, so network-based location does not count as enabled.
		final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		boolean value = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return value;
	}

	final void showPopup() {
		// The popup is made visible at zero alpha so it can be laid out and measured; the listener
		// added next runs after the following layout pass.
		popupContainer.setAlpha(0.0f);
		popupContainer.setVisibility(View.VISIBLE);
		ViewTreeObserver vto = popupContainer.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new FadeInLayoutListener(this));
	}

	final void hidePopup() {
		popupContainer.setVisibility(View.GONE);
		// NULL makes setPlaceFilter only slide the type container away and return, so the current
		// filter is kept.
		setPlaceFilter(PlaceFilterType.NULL);
		for (Iterator<PlaceMap> iterator = markerByPlace.keySet().iterator(); iterator.hasNext();) {
			PlaceMap placeMap = (PlaceMap) iterator.next();
			PlaceMarker placeMarker = (PlaceMarker) markerByPlace.get(placeMap);
			placeMarker.placeMap.setIsSelected(false);
			placeMarker.marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap(placeMarker.placeMap)));
		}
	}

	/**
	 * shows and hides the empty views
	 */
	final void updateEmptyViews() {
		// Place and friend empty views are hidden first, and each branch below shows at most one
		// of them.
		emptyViewPlace.setVisibility(View.GONE);
		emptyViewFriend.setVisibility(View.GONE);
		boolean emptyLocation = locationInput.getText().toString().isEmpty();
		// No location text and no GPS leaves nothing to search near, so both result containers are
		// hidden and the general empty view is shown with the search area forced on.
		if (emptyLocation && !isGpsEnabled()) {
			mapsContainer.setVisibility(View.GONE);
			mapListContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			showSearchArea = true;
			searchMapPlaceContainer.setVisibility(View.VISIBLE);
			showErrorState();
		} else {
			emptyView.setVisibility(View.GONE);
			if (placeFilter == PlaceFilterType.TYPE_MY_PLACE) {
				try {
					// Counts the user's own merchants and non-merchants in the local database; on
					// any exception the views are left as they are.
					int myPlaces = AppDatabase.DB.countMerchants() + AppDatabase.DB.countNonMerchants();
					if (myPlaces == 0) {
						emptyViewPlace.setVisibility(View.VISIBLE);
						mapListContainer.setVisibility(View.GONE);
						mapsContainer.setVisibility(View.GONE);
						showErrorState();
					} else {
						emptyViewPlace.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			} else if (placeFilter == PlaceFilterType.TYPE_FRIEND_PLACE) {
				try {
					// Friend count comes from active contacts of the current session user; zero
					// shows the friend empty view.
					int friendCount = AppDatabase.DB.countActiveContacts(CurrentSession.CURRENT.getUser().getUserId());
					if (friendCount == 0) {
						emptyViewFriend.setVisibility(View.VISIBLE);
						mapListContainer.setVisibility(View.GONE);
						mapsContainer.setVisibility(View.GONE);
						showErrorState();
					} else {
						emptyViewFriend.setVisibility(View.GONE);
					}

				} catch (Exception e) {
				}
			} else {
				if (viewMode == MapListMode.TYPE_MAP) {
					mapListContainer.setVisibility(View.GONE);
					// Play services is detected by a package lookup; without it the map stays
					// hidden and a toast is shown.
					if (isPackageInstalled("com.google.android.gms")) {
						mapsContainer.setVisibility(View.VISIBLE);
					} else {
						mapsContainer.setVisibility(View.GONE);
						Toast.makeText(getActivity(), "This app won't run unless you update Google Play services.", Toast.LENGTH_SHORT).show();
						showErrorState();
					}
				} else {
					mapListContainer.setVisibility(View.VISIBLE);
					mapsContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * shows the gps dialog or refreshes the current view type
	 */
	final void checkGpsAndSwitchView() {
		// With GPS off only the dialog is shown; the view is refreshed only when GPS is on.
		if (!isGpsEnabled()) {
			showGpsDialog();
		} else {
			switchViewType(viewMode);
		}
	}

	public void showGpsDialog() {
		// Not cancelable, so the dialog closes only through the OK button and its listener.
		if (gpsDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.gps_not_available));
			builder.setMessage(getString(R.string.gps_turn_on));
			builder.setCancelable(false);
			builder.setPositiveButton(getString(android.R.string.ok), new LocationSettingsClickListener(this));
			gpsDialog = builder.create();
		}
		if (!gpsDialog.isShowing())

		{
			gpsDialog.show();
		}
	}

	/**
	 * zooms google maps such that all the markers are visible
	 */
	private void zoomToFitMarkers() {
		// Builds bounds around every marker and notes whether any lies outside the visible region.
		// The camera moves only if one does, or for the all-places filter: two or more markers fit
		// with 48 px padding, one marker is zoomed to 12.5, and zero markers leave the camera
		// alone. fitBoundsPending makes handleMapMove ignore the move this causes.
		LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
		Builder builder = new Builder();
		PlaceMarker placeMarker = null;
		boolean outsideVisibleRegion = false;
		for (Iterator<PlaceMap> iterator = markerByPlace.keySet().iterator(); iterator.hasNext();) {
			PlaceMap place = (PlaceMap) iterator.next();
			placeMarker = (PlaceMarker) markerByPlace.get(place);
			builder.include(placeMarker.marker.getPosition());
			outsideVisibleRegion = outsideVisibleRegion || !bounds.contains(placeMarker.marker.getPosition());
		}
		if (outsideVisibleRegion || placeFilter == PlaceFilterType.TYPE_ALL) {
			if (markerByPlace.size() > 1) {
				fitBoundsPending = true;
				moveMapCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 48));
			} else if (placeMarker != null && placeMarker.marker != null) {
				fitBoundsPending = true;
				moveMapCamera(CameraUpdateFactory.newLatLngZoom(placeMarker.marker.getPosition(), 12.5f));
			}
		}
	}

	/**
	 * Returns false and shows the network error when offline; when online after an error was
	 * shown, it switches the message to the reestablishing state.
	 */
	private boolean checkNetwork() {
		boolean isConnected = true;
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			setMessageViewState(MessageViewType.VIEW_TYPE_NETWORK_ERROR);
			isConnected = false;
		} else if (messageCenterView != null && messageCenterView.isNetworkErrorShown()) {
			setMessageViewState(MessageViewType.VIEW_TYPE_NETWORK_REESTABLISHING);
		}
		return isConnected;
	}

	/**
	 * shows the reestablished message when the reestablishing message is shown
	 */
	final void onNetworkRestored() {
		// Moves the message on only from reestablishing to reestablished; other states are left
		// unchanged.
		if (messageCenterView != null) {
			if (messageCenterView.isReestablishingShown()) {
				setMessageViewState(MessageViewType.VIEW_TYPE_NETWORK_REESTABLISHED);
			}
		}
	}

	/**
	 * return the place map marker bitmap
	 */
	private Bitmap getMarkerBitmap(PlaceMap place) {
		// Map types 3 and 4 draw their marker image with a badge showing the place count; every
		// other type decodes the plain resource.
		return place.getTypePlaceMap() == 3 ? BitmapUtils.drawBadge(getActivity().getApplicationContext(), place.getMarkerImage(), place.getCount())
				: (place.getTypePlaceMap() == 4 ? BitmapUtils.drawBadge(getActivity().getApplicationContext(), place.getMarkerImage(), place.getCount())
						: BitmapFactory.decodeResource(getResources(), place.getMarkerImage()));
	}

	/**
	 * fetches the address suggestions complete results from the api
	 * @param keyword
	 * @return
	 */
	ArrayList<String> fetchAddressSuggestions(final String keyword, LatLng location) {
		// The calling thread blocks until the callback counts the latch down; await has no
		// timeout, so the call returns only after the callback runs or the thread is interrupted.
		// On interrupt the list is returned as filled so far.
		final ArrayList<String> results = new ArrayList<String>();
		//----- the CountDownLatch can be used to wait until a specific number of other threads or operations have terminated.
		final CountDownLatch latch = new CountDownLatch(1);
		ApiRequests.searchCityAutocomplete(keyword, location, new StringListLatchCallbackCopy(this, results, latch));

		try {
			//----- must wait for server response 
			latch.await();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * fetches the suggestions keywords from the given term
	 * @param keyword
	 * @return
	 */
	final ArrayList<String> fetchKeywordSuggestions(final String keyword) {
		// Same blocking pattern as fetchAddressSuggestions, using the keyword autocomplete request
		// and no location.
		final ArrayList<String> results = new ArrayList<String>();
		//----- the CountDownLatch can be used to wait until a specific number of other threads or operations have terminated.
		final CountDownLatch latch = new CountDownLatch(1);
		// search the server synchronously and block until response
		ApiRequests.searchKeywordAutocomplete(keyword, new StringListLatchCallback(this, results, latch));
		try {
			//----- must wait for server response
			latch.await();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * fetches and sets the photo album to parent view
	 * @param albumId
	 * @param merchant
	 * @param searchTime
	 */
	final void fetchPhotoList(int albumId, boolean merchant, int textLen, long searchTime) {
		// textLen, merchant and searchTime are handed to the callback, which receives the album.
		ApiRequests.getAlbum(new PhotoListCallback(this, textLen, merchant, searchTime), albumId);
	}

	/**
	 * shows the loading state
	 */
	protected void showLoadingState() {
		// runIfAdded is used so the loading state is not touched while the fragment is detached.
		runIfAdded(new ShowLoadingRunnable(this));
	}

	/**
	 * shows the error loading state for search
	 */
	protected void showErrorState() {
		runIfAdded(new HideLoadingRunnable(this));
	}

	/**
	 * moves the map camera to the given location update request
	 * @param src
	 */
	private void moveMapCamera(CameraUpdate src) {
		try {
			// In map mode the camera animates; in list mode the map is hidden, so it jumps at
			// once. Exceptions, such as a bounds update before the map has been laid out, are
			// printed and ignored.
			if (viewMode == MapListMode.TYPE_MAP) {
				googleMap.animateCamera(src);
			} else {
				googleMap.moveCamera(src);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * centers the map on the given location
	 */
	void setMapCenter(LatLng location) {
		// lastLocation is recorded even when the camera cannot move; a null location or exactly
		// 0,0 is skipped. The popup is hidden in every case.
		lastLocation = location;
		if (googleMap != null && location != null && (location.latitude != 0 || location.longitude != 0)) {
			moveMapCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(location).zoom(getMapZoom()).build()));
		}
		hidePopup();
	}

	/**
	 * shows merchant details on the panel
	 * @param place
	 */
	private void showPlaceDetails(PlaceList place) {
		// A positive merchant id loads that profile avatar at 32 density-scaled pixels; otherwise
		// any pending load on the avatar view is cancelled so it cannot replace the placeholder.
		popupHolder.setActivity(getActivity());
		if (place.getMerchantID() > 0) {
			Picasso.with(getActivity()).load(ImageUrls.getProfileUrl(place.getMerchantID())).placeholder(R.drawable.placeavatar_home).resize(ScreenUtils.scaleForDensity(32), ScreenUtils.scaleForDensity(32)).centerCrop().config(Bitmap.Config.RGB_565).into(popupHolder.getAvatar());
		} else {
			Picasso.with(getActivity()).cancelRequest(popupHolder.getAvatar());
			popupHolder.getAvatar().setImageResource(R.drawable.placeavatar_home);
		}
		popupHolder.getMerchantName().setText(place.getName());
		String category = "";
		StringBuilder addressSb = new StringBuilder();
		// Categories is a comma-separated list of ids looked up locally; each uses its
		// sub-category if present, else its name, and ids not found are skipped. Example: ids "5,
		// 9, 12" with 12 unknown give "A, B, ", which the trim below turns into "A, B".
		if (place.getCategories() != null && !place.getCategories().isEmpty()) {
			String[] categoryArray = place.getCategories().split(",");
			for (int i = 0; i < categoryArray.length; i++) {
				Categories categories = AppDatabase.DB.getCategoryByMainId(categoryArray[i].trim());
				if (categories != null) {
					if (!TextUtils.isEmpty(categories.subCategory)) {
						addressSb.append(categories.subCategory);
						if (i < categoryArray.length - 1) {
							addressSb.append(", ");
						}
					} else {
						if (!TextUtils.isEmpty(categories.name)) {
							addressSb.append(categories.name);
							if (i < categoryArray.length - 1) {
								addressSb.append(", ");
							}
						}
					}
				}
			}
		}
		category = addressSb.toString();
		if (category.endsWith(", ")) {
			category = category.substring(0, category.length() - 2);
		}
		popupHolder.getMerchantAddress().setText(category);
		if (place == null || (place.getLat() == 0 && place.getLng() == 0)) {
			popupHolder.getVendorMilesAway().setVisibility(View.INVISIBLE);
		} else {
			popupHolder.getVendorMilesAway().setVisibility(View.VISIBLE);
			LatLng placeLatLng = new LatLng(place.getLat(), place.getLng());
			double distance = DeviceUtils2.distanceMiles(placeLatLng, currentLocation);
			// Distances over 100 are truncated to whole numbers, others shown with two decimals;
			// the unit is "Mile" only for 0 or exactly 1. Example: 150.7 gives "150 Miles".
			String miles = String.format("%s %s", distance > 100 ? (int) distance : DeviceUtils2.formatTwoDecimals(distance), distance > 0 && distance != 1 ? "Miles" : "Mile");
			popupHolder.getVendorMilesAway().setText(miles);
		}
		popupHolder.getCommentTabContainer().setVisibility(AbsoluteLayout.GONE);
		popupHolder.getVendorPhotosContainer().setVisibility(View.GONE);

		// The merchant id wins; an import id is used otherwise. With a usable id the popup stays
		// hidden while profile and albums load, tagged with popupTime; otherwise refreshRunnable
		// follows after 550 ms.
		final int merchantId = place.getMerchantID() > 0 ? place.getMerchantID() : place.getImportID();
		if (merchantId > 0) {
			popupHolder.getVendorPhotosContainer().setVisibility(View.GONE);
			popupHolder.getVendorHours().setVisibility(View.GONE);
			popupHolder.getCommentTabContainer().setVisibility(AbsoluteLayout.GONE);
			popupContainer.setVisibility(AbsoluteLayout.GONE);
			loadVendorSearch(place.getMerchantID() > 0, place.getMerchantID() > 0 ? place.getMerchantID() : place.getImportID(), popupTime);
			loadAlbumPhotos(place.getMerchantID() > 0, merchantId, popupTime);
		} else {
			popupHolder.getVendorPhotosContainer().setVisibility(View.GONE);
			popupHolder.getVendorHours().setVisibility(View.GONE);
			popupHolder.getCommentTabContainer().setVisibility(AbsoluteLayout.GONE);
			scheduleDelayedSearch();
		}
		// The goodies hint appears only when hasDeal equals 1.
		if (place.getHasDeal() == 1) {
			goodiesView.setVisibility(View.VISIBLE);
		} else {
			goodiesView.setVisibility(View.GONE);
		}
	}

	/**
	 * triggers the update after given delay
	 */
	private void scheduleDelayedSearch() {
		refreshHandler.removeCallbacks(refreshRunnable);
		refreshHandler.postDelayed(refreshRunnable, 550);
	}

	/**
	 * returns the current place view zoom
	 * @return
	 */
	private float getMapZoom() {
		// Never zooms out: the result is at least 3 without a device location and at least 12.5
		// with one. Example: with a location, zoom 10 gives 12.5 and zoom 15 stays 15.
		float zoom = currentLocation == null ? 3.0f : 12.5f;
		float mapZoom = googleMap.getCameraPosition().zoom;
		return Math.max(zoom, mapZoom);
	}

	final void updatePopupPosition() {
		// Only runs while a marker is selected and the popup is visible. A marker left of centre
		// puts the popup at x = 5; otherwise x works out to twice the centre x minus twice the
		// popup width minus 5. Example: centre 540, width 400 gives 275.
		if (selectedMarkerPosition != null && popupContainer.getVisibility() == View.VISIBLE) {
			Point mapPoint = googleMap.getProjection().toScreenLocation(selectedMarkerPosition);
			LatLng latLng = googleMap.getCameraPosition().target;
			Point centerPoint = googleMap.getProjection().toScreenLocation(latLng);
			int diffX = centerPoint.x - mapPoint.x;
			int diffY = centerPoint.y - mapPoint.y - 48;
			mPopupLayoutParams.x = diffX > 0 ? 5 : (mapPoint.x - mPopupWidth) - ((mPopupWidth + mapPoint.x) - (centerPoint.x * 2)) - 5;
			// The marker lies more than 48 px above centre when diffY is positive; then the popup
			// goes just below it. Otherwise it sits above, by its own height plus the marker
			// height. Example: marker y 300, centre y 800 gives y 295.
			mPopupLayoutParams.y = diffY > 0 ? mapPoint.y - 5 : mapPoint.y - mPopupHeight - markerHeight - 5;
			popupContainer.setLayoutParams(mPopupLayoutParams);
		}
	}

	void setPlaceFilter(PlaceFilterType filterType) {
		// Each call springs the type container from 0 to -700 translation and runs the hide task
		// after 650 ms. For NULL it stops there; otherwise it stores the filter, runs its search
		// through updateTypeHeader and updates the empty views.
		Spring heightSpring = SpringSystem.create().createSpring();
		heightSpring.addListener(new com.tumblr.backboard.performer.Performer(viewTypeContainer, View.TRANSLATION_Y));
		heightSpring.setCurrentValue(0);
		heightSpring.setEndValue(-700);
		new Handler().postDelayed(new HideSpringViewTask(this, heightSpring), 650);
		if (filterType.equals(PlaceFilterType.NULL)) {
			return;
		}
		placeFilter = filterType;
		updateTypeHeader();
		updateEmptyViews();
	}

	final void showTypeContainer() {
		// Reverse of setPlaceFilter: the container is shown first, sprung from -700 back to 0, and
		// the spring is cleaned up after 650 ms.
		Spring heightSpring = SpringSystem.create().createSpring();
		heightSpring.addListener(new com.tumblr.backboard.performer.Performer(viewTypeContainer, View.TRANSLATION_Y));
		heightSpring.setCurrentValue(-700);
		heightSpring.setEndValue(0);
		viewTypeContainer.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new RemoveSpringListenersTask(this, heightSpring), 650);
	}

	/**
	 * updates the header and searches for the selected place type
	 */
	private void updateTypeHeader() {
		try {
			// Only the all-places filter keeps the re-search button.
			if (placeFilter != PlaceFilterType.TYPE_ALL) {
				if (reSearchButton != null) {
					reSearchButton.setVisibility(View.GONE);
				}
			}
			switch (placeFilter) {
				case TYPE_ALL:
					headerTitle.setText(getString(R.string.type_all_place));
					// All places and my places share the customer tag; for all places,
					// searchPlaces runs a nearby search and does not use the tag.
					searchTag = CUSTOMER_VIEW_TAG;
					searchPlaces();
					break;
				case TYPE_MY_PLACE:
					headerTitle.setText(getString(R.string.type_my_place));
					searchTag = CUSTOMER_VIEW_TAG;
					searchPlaces();
					break;
				case TYPE_IHL_PLACE:
					String menuText = getString(R.string.type_ihl_place);
					SpannableStringBuilder ssb = new SpannableStringBuilder(menuText);
					ssb.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/ThirstyRoughBold.otf")), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zk_heart)), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					// The header uses the regular face for the second part, while the menu entry
					// built in initViews uses the bold one.
					ssb.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf")), 12, menuText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					headerTitle.setText(ssb);
					searchTag = MERCHANT_VIEW_TAG;
					searchPlaces();
					break;
				case TYPE_FRIEND_PLACE:
					headerTitle.setText(getString(R.string.type_friend_place));
					searchTag = FRIEND_VIEW_TAG;
					searchPlaces();
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateHeaderTitle() {
		try {
			// Same titles as updateTypeHeader without changing searchTag or searching; a NULL
			// filter matches no case and leaves the title unchanged.
			switch (placeFilter) {
				case TYPE_ALL:
					headerTitle.setText(getString(R.string.type_all_place));
					break;
				case TYPE_MY_PLACE:
					headerTitle.setText(getString(R.string.type_my_place));
					break;
				case TYPE_IHL_PLACE:
					String menuText = getString(R.string.type_ihl_place);
					SpannableStringBuilder ssb = new SpannableStringBuilder(menuText);
					ssb.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/ThirstyRoughBold.otf")), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zk_heart)), 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf")), 12, menuText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					headerTitle.setText(ssb);
					break;
				case TYPE_FRIEND_PLACE:
					headerTitle.setText(getString(R.string.type_friend_place));
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * takes the location from the activity, centers and configures the map
	 */
	void setupMap() {
		// The location is taken from the host activity only while none is stored yet. A pending
		// search target is then run at that location through handleMapMove(true), and both pending
		// flags are cleared before the map is centred.
		if (currentLocation == null && ((HomeActivity) getActivity()).getLocation() != null) {
			currentLocation = ((HomeActivity) getActivity()).getLocation();
			if (pendingSearchUpdate) {
				updateLocationHint(false);
				handleMapMove(true);
			}
			pendingSearchUpdate = false;
			emptySearchText = false;
			setMapCenter(currentLocation);
		}
		if (currentLocation == null) {
			// Without any device location the map is centred on a fixed coordinate so it has a
			// starting view.
			setMapCenter(new LatLng(40, -96));
		}
		// Enabling the my-location layer needs location permission; without it the map throws a
		// SecurityException.
		googleMap.setMyLocationEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		googleMap.setIndoorEnabled(false);
		googleMap.setOnMarkerClickListener(this);
		googleMap.setOnMyLocationChangeListener(new MyLocationChangeListener(this));
		// The listener is built from the map, map fragment and activity and is not stored in a
		// field.
		new MapGestureListener(this, googleMap, mapFragment, getActivity());
	}

	/**
	 * geocodes the given address with the google geocoding api
	 */
	public void geocodeAddress(String address) {
		// The address is percent-encoded as a query parameter value.
		CustomerApi.fetch(ApiClient.getGeocodeUrl() + "/maps/api/geocode/json?address=" + Uri.encode(address) + "&sensor=false", new MapAddressCallback(this));
	}

	private void loadVendorSearch(boolean merchant, int id, long time) {
		// A positive id marks the profile as loading and requests it with the click time;
		// otherwise the reset task runs if the fragment is still attached.
		if (id > 0) {
			merchantLoading = true;
			PlaceApi.searchMapViewProfile(merchant, id, new VendorHoursCallback(this, time));
		} else {
			runIfAdded(new ResetVendorHoursTask(this, time));
		}
	}

	private void loadAlbumPhotos(boolean merchant, int id, long time) {
		// Sets hoursLoading here, while loadVendorSearch sets merchantLoading, and passes the
		// click time, kind and id to the callback.
		hoursLoading = true;
		ApiRequests.getAlbums(new PhotoAlbumCallback(this, time, merchant, id), id, merchant);
	}

	/**
	 * returns the selected place map marker bitmap
	 * @param place
	 * @return
	 */
	private Bitmap getSelectedMarkerBitmap(PlaceMap place) {
		// Mirrors getMarkerBitmap with the selected image, so a selected marker keeps its badge
		// and count.
		return place.getTypePlaceMap() == 3 ? BitmapUtils.drawBadge(getActivity().getApplicationContext(), place.getMarkerImageSelected(), place.getCount())
				: (place.getTypePlaceMap() == 4 ? BitmapUtils.drawBadge(getActivity().getApplicationContext(), place.getMarkerImageSelected(), place.getCount())
						: BitmapFactory.decodeResource(getResources(), place.getMarkerImageSelected()));
	}

	/**
	 * parse the result and return valid addresses
	 * @param jsonObject
	 * @return
	 */
	static List<Address> parseGeocodeResults(JSONObject jsonObject) {
		// Entries are parsed one at a time: one with missing geometry or address is skipped and
		// the rest are kept. A missing "results" array returns an empty list. Example: three
		// results where the second lacks geometry give two addresses.
		List<Address> retList = new ArrayList<Address>();
		try {
			JSONArray jsonArray = (JSONArray) jsonObject.get("results");
			Double lon = 0.0;
			Double lat = 0.0;
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					lon = Double.valueOf(((JSONObject) jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location")).getDouble("lng"));
					lat = Double.valueOf(((JSONObject) jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location")).getDouble("lat"));
					String str = jsonArray.getJSONObject(i).getString("formatted_address");
					Address addr = new Address(Locale.getDefault());
					addr.setLatitude(lat);
					addr.setLongitude(lon);
					addr.setAddressLine(0, str == null ? "" : str);
					retList.add(addr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retList;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// markerClicked makes the next handleMapMove return early once, so a tap does not start a
		// new search.
		markerClicked = true;
		for (Iterator<PlaceMap> iterator = markerByPlace.keySet().iterator(); iterator.hasNext();) {
			PlaceMap placeMapFull = (PlaceMap) iterator.next();
			PlaceMarker placeMarker = markerByPlace.get(placeMapFull);
			// Markers are matched by exact position equality; all non-matching markers are reset
			// to their unselected icons in the same pass.
			if (placeMarker.placeMap.getLatLngPosition().equals(marker.getPosition())) {
				this.selectedPlace = placeMarker.placeMap.getPlaces().get(0);
				placeMarker.placeMap.setIsSelected(true);
				placeMarker.marker.setPosition(marker.getPosition());
				placeMarker.marker.setIcon(BitmapDescriptorFactory.fromBitmap(getSelectedMarkerBitmap(placeMarker.placeMap)));
				selectedMarkerPosition = marker.getPosition();
				// The click time tags the profile and album requests started by showPlaceDetails.
				popupTime = System.currentTimeMillis();
				// Types below 3 show the single-place popup for the first place; others fill the
				// list popup with all places at the marker and use the group selected drawable
				// height.
				if (placeMarker.placeMap.getTypePlaceMap() < 3) {
					markerHeight = getResources().getDrawable(R.drawable.ic_place_ihl_selected).getIntrinsicHeight();
					placeSearchPopupList.setVisibility(View.GONE);
					onePlacePopup.setVisibility(View.VISIBLE);
					showPlaceDetails(placeMarker.placeMap.getPlaces().get(0));
				} else {
					markerHeight = getResources().getDrawable(R.drawable.ic_group_place_ihl_selected).getIntrinsicHeight();
					placeSearchPopupList.setVisibility(View.VISIBLE);
					onePlacePopup.setVisibility(View.GONE);
					placeAdapter = new PlaceSearchAdapter(getActivity(), placeMarker.placeMap.getPlaces(), currentLocation);
					placeSearchPopupList.setAdapter(placeAdapter);
					scheduleDelayedSearch();
				}
			} else {
				placeMarker.placeMap.setIsSelected(false);
				placeMarker.marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap(placeMarker.placeMap)));
			}
		}
		// Returning true consumes the tap, so the map does not run its default marker behaviour.
		return true;
	}

	final void searchPlaces() {
		// Nothing happens until the map is ready. The popup is hidden and a new stamp taken before
		// the network check, so a newer stamp is set even when offline.
		if (googleMap != null) {
			popupContainer.setVisibility(View.GONE);
			lastSearchTime = System.currentTimeMillis();
			searchAreaVisible = false;
			if (checkNetwork()) {
				if (placeFilter == PlaceFilterType.TYPE_ALL) {
					// The all-places filter searches around a point; other filters search the
					// visible rectangle, tagged by searchTag.
					if (searchNearCurrentLocation && currentLocation != null) {
						searchPlacesNear(searchKeyword, lastSearchTime, currentLocation);
					} else {
						LatLng target = googleMap.getCameraPosition().target;
						searchPlacesNear(searchKeyword, lastSearchTime, target);
					}
				} else {
					LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
					searchWithinBounds(searchKeyword, searchTag, bounds.southwest, bounds.northeast, lastSearchTime);
				}
			}
		}
	}

	/**
	 * search within given bounds based on tag
	 * @param pattern
	 * @param view
	 * @param sw
	 * @param ne
	 * @param searchTime
	 */
	private void searchInBoundsByType(String pattern, String view, LatLng sw, LatLng ne, long searchTime) {
		// Any tag other than customer or merchant maps to the friend list tag. Unlike
		// searchWithinBounds, no loading state is shown.
		SearchApi.searchInBounds(pattern, view == CUSTOMER_VIEW_TAG ? CUSTOMER_LIST_VIEW_TAG : (view == MERCHANT_VIEW_TAG ? MERCHANT_LIST_VIEW_TAG : FRIEND_LIST_VIEW_TAG), sw, ne, new NearbyPlacesCallback(this, searchTime));
	}

	/**
	 * search within given bounds
	 * @param pattern
	 * @param view
	 * @param sw
	 * @param ne
	 * @param searchTime
	 */
	private void searchWithinBounds(String pattern, String view, LatLng sw, LatLng ne, long searchTime) {
		showLoadingState();
		// Shows loading first; the callback receives the stamp for this search.
		SearchApi.searchInBounds(pattern, view, sw, ne, new PlacesResponseCallback(this, searchTime));
	}

	/**
	 * searches places near the given location
	 * @param keywordPattern
	 * @param searchTime
	 * @param location
	 */
	private void searchPlacesNear(final String keywordPattern, final long searchTime, final LatLng location) {
		showLoadingState();
		// Shows loading first, then requests places near the location with the keyword and this
		// search's stamp.
		SearchApi.searchNearbyExtended(keywordPattern, location, new PlacesCallback(this, searchTime));
	}

	/**
	 * set the message view state type
	 * @param type
	 */
	void setMessageViewState(MessageViewType type) {
		// Ignored until messageCenterView has been found in onViewCreated.
		if (messageCenterView != null) {
			messageCenterView.setStateOnUi(type);
		}
	}

	/**
	 * start search for items
	 * @param locationName
	 * @param searchTime
	 */
	void startSearch(final String locationName, final long searchTime) {
		// Clears earlier results, closes both suggestion lists and reads both inputs. An empty
		// location searches right away and leaves searchNearCurrentLocation unchanged; otherwise
		// near-location search is turned off and the text is geocoded on a background thread.
		if (isAdded()) {
			//----- clear place maps
			if (placeMaps != null) {
				placeMaps.clear();
			} else {
				placeMaps = new ArrayList<PlaceMap>();
			}

			//------ dismiss search keyword suggestions
			locationInput.dismissDropDown();
			searchInput.dismissDropDown();

			//----- get text inputs from near tab
			String location = locationInput.getText().toString();

			//----- get text inputs from search tab
			searchKeyword = searchInput.getText().toString();

			if (TextUtils.isEmpty(location)) {
				emptySearchText = true;
				searchPlaces();
			} else {
				searchNearCurrentLocation = false;
				searchLocationInBackground(location, getActivity());
			}
		}
	}

	/**
	 * when map is moved update the place
	 */
	void handleMapMove(boolean moved) {
		// A marker tap or a fit-to-markers move each cause exactly one skipped call. Otherwise the
		// popup closes, and the all-places filter searches only when moved is true. Example: after
		// zoomToFitMarkers the call clears fitBoundsPending and returns, and the next call
		// searches.
		if (markerClicked) {
			markerClicked = false;
			return;
		}
		if (fitBoundsPending) {
			fitBoundsPending = false;
			return;
		}
		hidePopup();
		if (placeFilter == PlaceFilterType.TYPE_ALL && !moved) {
			return;
		}
		searchPlaces();
	}

	/**
	 * update list on the screen
	 */
	void updatePlaceList(boolean reset) {
		// The list view is looked up lazily on first use. For all places the places of each group
		// are flattened in order into one list; other filters request the visible bounds again
		// with the list tag instead.
		if (listView == null) {
			listView = (IHLPlacesMapsListView) findViewById2(R.id.place_map_list_view);
		}
		if (placeFilter == PlaceFilterType.TYPE_ALL) {
			List<PlaceList> placeList = new ArrayList<PlaceList>();
			for (PlaceMap placeMap : placeMaps) {
				placeList.addAll(placeMap.getPlaces());
			}
			listView.showPlaces(getActivity(), placeList, currentLocation, reset);
			listView.show();
		} else {
			lastSearchTime = System.currentTimeMillis();
			LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
			searchInBoundsByType(searchKeyword, searchTag, bounds.southwest, bounds.northeast, lastSearchTime);
		}
	}

	/**
	 * switched the view type
	 * @param mapListMode
	 */
	void switchViewType(final MapListMode mapListMode) {
		// Both branches end the other mode's analytics screen, start their own, reset startTime
		// and refresh both suggestion adapters before changing visibility. Any exception is
		// printed and leaves the views as far as they got.
		try {
			switch (mapListMode) {
				case TYPE_LIST:
					AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_search_map_screen));
					AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_search_list_screen));
					EventService.getInstance().logEvent(getString(R.string.custom_tracker_search_list), getString(R.string.custom_tracker_view), null, null, null, null);
					startTime = System.currentTimeMillis();
					locationAdapter.notifyDataSetChanged();
					searchAdapter.notifyDataSetChanged();
					viewMode = MapListMode.TYPE_LIST;
					mapsContainer.setVisibility(View.GONE);
					reSearchButton.setVisibility(View.GONE);
					if (listView != null) {
						listView.show();
					} else {
						// When the list view has not been found yet, updatePlaceList finds it and
						// fills or requests its content.
						updatePlaceList(false);
					}
					mapListContainer.setVisibility(View.VISIBLE);
					updateEmptyViews();
					break;
				case TYPE_MAP:
					AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_search_list_screen));
					AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_search_map_screen));
					EventService.getInstance().logEvent(getString(R.string.custom_tracker_search_map), getString(R.string.custom_tracker_view), null, null, null, null);
					startTime = System.currentTimeMillis();
					locationAdapter.notifyDataSetChanged();
					searchAdapter.notifyDataSetChanged();
					viewMode = MapListMode.TYPE_MAP;
					if (listView != null) {
						listView.hide();
					}
					mapListContainer.setVisibility(View.GONE);
					if (placeFilter == PlaceFilterType.TYPE_ALL) {
						reSearchButton.setVisibility(View.VISIBLE);
					} else {
						reSearchButton.setVisibility(View.GONE);
					}
					// searchAreaVisible is cleared by every searchPlaces call, so the button is
					// hidden after a search even for the all-places filter.
					if (!searchAreaVisible) {
						reSearchButton.setVisibility(View.GONE);
					}
					if (isPackageInstalled("com.google.android.gms")) {
						mapsContainer.setVisibility(View.VISIBLE);
					} else {
						mapsContainer.setVisibility(View.GONE);
						Toast.makeText(getActivity(), "This app won't run unless you update Google Play services.", Toast.LENGTH_SHORT).show();
					}
					// updateEmptyViews runs last and may override the visibility set above, for
					// example when neither a location nor GPS is available.
					updateEmptyViews();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getActivity().getPackageManager();
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for a missing package, which is the only
			// case reported as not installed.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * opens the profile of the given place
	 * @param place
	 */
	void openMerchantPage(PlaceList place) {
		// Posting EditEvent first shows loading and resets the markers before the profile is
		// looked up.
		EventBus.getDefault().post(new EditEvent());
		final int merchantId = place.getMerchantID() > 0 ? place.getMerchantID() : place.getImportID();
		final boolean isMerchant = place.getMerchantID() > 0;
		// Looks up the local database: merchant by id, non-merchant by import id, otherwise by
		// gpid. Found locally, ResumeEvent ends loading and the profile opens; otherwise it is
		// fetched by id or by gpid.
		final BaseMerchant merchant = isMerchant ? AppDatabase.DB.getMerchantById(merchantId) : (place.getImportID() > 0 ? AppDatabase.DB.getNonMerchantByImportId(merchantId) : AppDatabase.DB.getNonMerchantByGpid(place.getGpid()));
		if (merchant != null) {
			EventBus.getDefault().post(new ResumeEvent());
			((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstance(merchant));
		} else {
			if (merchantId > 0) {
				CustomerApi.getProfile(merchantId, isMerchant, new MerchantCallback(this, isMerchant));
			} else {
				CustomerApi.getProfileByGpid(place.getGpid(), new ImportCallback(this));
			}
		}
	}

	final void refreshMarkers() {
		if (googleMap == null) {
			return;
		}
		// Each run gets a new nanoTime stamp; every marker touched below is stamped, and markers
		// still holding an older stamp are removed afterwards. Lookups rely on PlaceMap's equals
		// and hashCode.
		long session = System.nanoTime();
		try {
			for (Iterator<PlaceMap> iterator = placeMaps.iterator(); iterator.hasNext();) {
				PlaceMap placeMap = (PlaceMap) iterator.next();
				PlaceMarker placeMarker = markerByPlace.get(placeMap);
				if (placeMarker != null) {
					// Updating position and icon can close an open info window, so it is reopened
					// when it was shown before.
					boolean infoWindowShown = placeMarker.marker.isInfoWindowShown();
					placeMarker.marker.setPosition(new LatLng(placeMap.getLat(), placeMap.getLng()));
					placeMarker.marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap(placeMap)));
					if (infoWindowShown) {
						placeMarker.marker.showInfoWindow();
					}
				} else {
					placeMarker = new PlaceMarker();
					placeMarker.marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(placeMap.getLat(), placeMap.getLng())).icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap(placeMap))));
					markerByPlace.put(placeMap, placeMarker);
				}
				placeMarker.session = session;
				placeMarker.placeMap = placeMap;
			}
		} catch (Exception e) {
		}
		// Stale keys are collected first and removed in a second loop, since removing from the map
		// while iterating its key set would throw a ConcurrentModificationException.
		ArrayList<PlaceMap> removed = new ArrayList<PlaceMap>();
		for (Iterator<PlaceMap> iterator = markerByPlace.keySet().iterator(); iterator.hasNext();) {
			PlaceMap placeMap = iterator.next();
			PlaceMarker placeMarker = markerByPlace.get(placeMap);
			if (placeMarker == null || placeMarker.marker == null || placeMarker.session != session) {
				removed.add(placeMap);
			}
		}
		for (Iterator<PlaceMap> iterator = removed.iterator(); iterator.hasNext();) {
			PlaceMap placeMap = iterator.next();
			PlaceMarker placeMarker = markerByPlace.get(placeMap);
			if (placeMarker != null && placeMarker.marker != null) {
				placeMarker.marker.remove();
			}
			markerByPlace.remove(placeMap);
		}
		// Runs after reconciliation so the fit covers exactly the markers that remain.
		zoomToFitMarkers();
	}

}
