/*
 * Landing screen that lists places near the device, with a category grid in the list header and a
 * two-field search for keyword and location. Device location arrives as a LocationEvent on the
 * EventBus. The first fix, or a move of more than 100 m, starts a nearby search, and its result is
 * flattened, sorted by distance and shown through setPlaceMaps. Submitting a search passes keyword
 * and location to HomeActivity.showMap. Opening the search area hides the list, and isNavigable
 * collapses it before back navigation is allowed. With GPS off, the header's empty view replaces
 * the data and a dialog can prompt for settings.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.NearByCategoryAdapter;
import com.valnevex.zaka.adapter.PlaceListAdapter;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.SearchApi;
import com.valnevex.zaka.event.LocationEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.PlaceList;
import com.valnevex.zaka.model.PlaceMap;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.utils.LocationHelper;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.view.container.NavigationBar;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestionLandingFragment extends BaseFragment {

    View headerView;
    NearByCategoryAdapter categoryAdapter;
    /**
     * Landing popup dialog; onPause dismisses it when it is visible.
     */
    ListFragmentFactory dialogFragment;
    /**
     * Last accepted device location. It is null until the first LocationEvent, and refreshList
     * binds no data while it is null.
     */
    LatLng currentLocation;
    EditText searchKeyEdit;
    private View emptyView;
    /**
     * Trimmed keyword from the last submitted search; starts empty.
     */
    private String keyword = "";
    /**
     * Flattened places from every PlaceMap of the last nearby search. It is created once in
     * onViewCreated and reused, so setPlaceMaps clears it in place.
     */
    private List<PlaceList> places;
    private PlaceListAdapter placesAdapter;
    private ListView listView;
    private RecyclerView categoryList;
    private NavigationBar toolbar;
    private EditText searchLocationEdit;
    private View categoryContainer;
    /**
     * Built the first time it is needed and then reused, so repeated GPS checks show one dialog.
     */
    private AlertDialog gpsDialog;
    private String location = "";

    public static SuggestionLandingFragment newInstance() {
        return new SuggestionLandingFragment();
    }

    /**
     * Starts a nearby search with an empty query around the given point, and PlaceListCallback
     * receives the result. The onFetchStarted hook runs first.
     */
    private void fetchPlaces(LatLng location) {
        onFetchStarted();
        SearchApi.searchNearby("", location, new PlaceListCallback(this));
    }

    /**
     * Flattens the places of each PlaceMap into one list. For example, two maps with 3 and 2
     * places give 5 rows, which DistanceComparator then sorts before redrawing. places must
     * already exist, which onViewCreated ensures.
     */
    void setPlaceMaps(List<PlaceMap> placeMaps) {
        places.clear();
        for (PlaceMap map : placeMaps) {
            places.addAll(map.getPlaces());
        }
        Collections.sort(places, new DistanceComparator(this));
        refreshList();
    }

    /**
     * The keyword comes from the query argument and the location from the location field. Both are
     * trimmed and captured before the fields are cleared, then passed to the home activity's map.
     */
    void search(String query) {
        hideKeyboard();
        showDialogsOnError = false;
        keyword = query.trim();
        location = searchLocationEdit.getText().toString().trim();
        searchKeyEdit.setText("");
        searchLocationEdit.setText("");
        ((HomeActivity) getActivity()).showMap(keyword, location);
    }

    /**
     * The header is added before setAdapter because older ListView versions reject addHeaderView
     * once an adapter is set.
     */
    private void initViews() {

        listView = (ListView) findViewById2(R.id.list_view_place);

        headerView = getActivity().getLayoutInflater().inflate(R.layout.include_landing_header, listView, false);

        emptyView = headerView.findViewById(R.id.empty_view);
        listView.addHeaderView(headerView);

        categoryList = (RecyclerView) headerView.findViewById(R.id.list_view_category);
        // Categories are laid out in a four-column grid.
        categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        categoryAdapter = new NearByCategoryAdapter(getActivity());
        categoryList.setAdapter(categoryAdapter);
        categoryList.addOnItemTouchListener(new EffectItemClickListener(getActivity(),
                new AdapterClickListener(this)));
        headerView.findViewById(R.id.nearby_make_recommendation).setOnClickListener(new HomeFragmentClickListener(this));

        placesAdapter = new PlaceListAdapter();
        listView.setAdapter(placesAdapter);

        findViewById2(R.id.enable_location_services).setOnClickListener(new DelayedClickListener(this));

        categoryContainer = findViewById2(R.id.category_container);
        categoryContainer.setVisibility(View.GONE);
        findViewById2(R.id.category_restaurants).setOnClickListener(new RestaurantsCategoryClickListener(this));
        findViewById2(R.id.category_coffee_tea).setOnClickListener(new CoffeeTeaCategoryClickListener(this));
        findViewById2(R.id.category_fast_food).setOnClickListener(new FastFoodCategoryClickListener(this));
        findViewById2(R.id.category_gas).setOnClickListener(new GasCategoryClickListener(this));

        searchLocationEdit = (EditText) findViewById2(R.id.search_location);
        searchLocationEdit.setVisibility(View.GONE);
        searchLocationEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));

        searchKeyEdit = (EditText) findViewById2(R.id.search_key);
        searchKeyEdit.setVisibility(View.VISIBLE);
        searchKeyEdit.setOnEditorActionListener(new SearchTextActionListener(this));
        searchKeyEdit.setOnFocusChangeListener(new SearchFocusListener(this));

        // Starts collapsed, with the list visible and the search extras hidden.
        hideSearch();
    }

    /**
     * Opens search mode. It shows the location field and the category shortcuts, hides the list,
     * and makes the toolbar's left text a submit button once a toolbar has been set up.
     */
    final void showSearch() {
        searchLocationEdit.setVisibility(View.VISIBLE);
        categoryContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        if (toolbar != null) {
            toolbar.getLeftText().setVisibility(View.VISIBLE);
            toolbar.getLeftText().setOnClickListener(new SearchSubmitClickListener(this));
        }
    }

    /**
     * Closes search mode and undoes showSearch. Focus moves to a hidden edit text so neither
     * visible search field keeps it.
     */
    final void hideSearch() {
        searchLocationEdit.setVisibility(View.GONE);
        categoryContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (toolbar != null) {
            toolbar.getLeftText().setVisibility(View.GONE);
        }
        requestHiddenFocus();
        hideKeyboard();
    }

    /**
     * Any exception while finding or focusing the hidden field is printed and ignored, so
     * hideSearch goes on to hide the keyboard.
     */
    private void requestHiddenFocus() {
        try {
            View view = findViewById2(R.id.hidden_edittext);
            if (view != null) {
                view.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the onPlacesLoaded hook first. With GPS off it shows the empty view; otherwise it
     * hides that view and binds places to the adapter, but only once both a location and the list
     * exist.
     */
    private void refreshList() {
        onPlacesLoaded();
        if (!isGpsEnabled()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            if (currentLocation != null && places != null) {
                placesAdapter.setData(getActivity(), places, currentLocation);
            }
        }
    }

    /**
     * When GPS is off it prompts for it instead of refreshing.
     */
    final void checkLocationAndRefresh() {
        if (!isGpsEnabled()) {
            showGpsDialog();
        } else {
            refreshList();
        }
    }

    /**
     * Checks only the GPS provider, so network-based location does not count as enabled.
     */
    private boolean isGpsEnabled() {
        return ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The dialog cannot be cancelled, so the OK button handled by LocationSettingsClickListener2
     * is the way to close it. The isShowing check keeps it from being shown twice.
     */
    private void showGpsDialog() {
        if (gpsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.gps_not_available));
            builder.setMessage(getString(R.string.gps_turn_on));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(android.R.string.ok), new LocationSettingsClickListener2(this));
            gpsDialog = builder.create();
        }
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    /**
     * Keeps the toolbar so showSearch and hideSearch can toggle its left text; until this runs,
     * those methods skip the toolbar.
     */
    @Override
    public void setupBackButton(NavigationBar toolbar) {
        super.setupBackButton(toolbar);
        toolbar.getTitleView().setText(R.string.app_title);
        toolbar.getLeftIcon().setVisibility(View.GONE);
        this.toolbar = toolbar;
    }

    protected void onFetchStarted() {}

    /**
     * A back press while the category area is open only closes search and returns false, which
     * blocks navigation; otherwise the base class decides.
     */
    @Override
    public boolean isNavigable() {
        boolean navigable;

        // hide search category
        if (categoryContainer != null && categoryContainer.getVisibility() == View.VISIBLE) {
            hideSearch();
            navigable = false;
        } else {
            navigable = super.isNavigable();
        }

        return navigable;
    }

    protected void onPlacesLoaded() {}

    /**
     * Loads the session settings. With the landing popup enabled, it loads them with a
     * MapCallback; otherwise it reloads them without a callback, and only when popups are pending.
     */
    public void updateGpsState() {
        if (!AppPreferences.INSTANCE.shouldShowLandingPopup()) {
            if (CurrentSession.CURRENT.hasPendingPopups()) {
                CurrentSession.CURRENT.getSettings().load(null);
            }
        } else {
            CurrentSession.CURRENT.getSettings().load(new MapCallback(this));
        }
    }

    /**
     * The isRegistered check avoids registering twice, since onResume also registers.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.ihl_fragment_landing, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Ends the analytics screen view reported in onViewCreated, before the view is torn down.
        AnalyticsHelper.sendEndScreen(getActivity(),
                getResources().getString(R.string.google_analytics_suggestion_screen));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        unregisterEventBus();
        super.onDetach();
    }

    /**
     * EventBus calls this on the main thread. A fix that arrives while places is null or empty
     * sets the location and fetches. Later fixes fetch again only when they are more than 100 m
     * from the stored location; for example, a fix 80 m away keeps the current list.
     */
    public void onEventMainThread(LocationEvent event) {
        if (event.location != null &&
                (places == null || places.isEmpty())) {
            currentLocation = new LatLng(event.location.getLatitude(), event.location.getLongitude());
            // Redraws with the new location before the fetch, so existing rows are bound against
            // the fresh point.
            refreshList();
            fetchPlaces(currentLocation);
        } else if (event.location != null && currentLocation != null) {
            double meter = DeviceUtils2.distanceMeters(event.location.getLatitude(),
                    event.location.getLongitude(),
                    currentLocation.latitude,
                    currentLocation.longitude
            );
            if (meter > 100) {
                currentLocation = new LatLng(event.location.getLatitude(), event.location.getLongitude());
                refreshList();
                fetchPlaces(currentLocation);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible landing popup is dismissed on pause, and the dismissal is recorded through
        // dismissLandingPopup.
        if (dialogFragment != null
                && dialogFragment.isVisible()) {
            dialogFragment.dismiss();
            AppPreferences.INSTANCE.dismissLandingPopup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again if the subscription was removed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshList();
        // The LocationHelper instance is not kept; only its construction with the activity takes
        // place here.
        new LocationHelper(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The settings load runs on every start.
        updateGpsState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(),
                getResources().getString(R.string.google_analytics_suggestion_screen));

        // Logging for custom tracker - Landing View
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_suggestionlanding),
                getString(R.string.custom_tracker_view),
                null, null, null, null);

        // Runs here, after the fragment's view exists, because initViews looks up views and
        // inflates the list header.
        initViews();

        // places is created only when null, so the list object and its contents survive the view
        // being recreated.
        if (places == null) {
            places = new ArrayList<>();
        }
    }
}
