/*
 * Hosts a two-page pager, with my places at index 0 and goodies at 1, under a query field and a
 * location field with autocomplete. Tab clicks and page swipes both meet in selectTab, which
 * recolours the headers, logs a view event and syncs the pager. A search action, the clear
 * controls or choosing the first location suggestion call performSearch, which posts the two field
 * texts on the default EventBus. Closing the keyboard posts them as a different event type. A
 * global layout listener compares the visible window height with the root height to track the
 * keyboard.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.StringPairEvent;
import com.valnevex.zaka.event.StringPairUpdateEvent;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class PlacesAndGoodiesFragment extends BaseFragment {
    private ViewPager pager;
    private PlaceTabsAdapter pagerAdapter;
    private TextView myPlacesTab, goodiesTab;
    /**
     * Package-visible so UpdateBadgeRunnable can show the active-deal count; it stays null until
     * initTabs runs, and that runnable checks for this.
     */
    TextView goodiesBadge;
    /**
     * Index of the selected tab, 0 or 1, written only by selectTab.
     */
    private int currentTab = 0;
    /**
     * Both inputs are package-visible because the listener classes read and set their text and
     * hints directly.
     */
    AutoCompleteTextView searchInput;
    AutoCompleteTextView locationInput;
    /**
     * Animated open by SearchFocusListener when the query field gains focus.
     */
    View locationContainer;
    private PlaceSuggestionAdapter searchAdapter;
    private LocationSuggestionAdapter locationAdapter;
    /**
     * Built on first need and then reused, so repeated GPS checks show at most one dialog.
     */
    private AlertDialog gpsDialog;
    /**
     * Cached inflated layout; onCreateView returns it again instead of inflating a new one when
     * the view is recreated.
     */
    private View contentView;
    private ImageButton clearSearchButton;
    /**
     * Last keyboard state reported, read by KeyboardVisibilityListener so it calls
     * onKeyboardVisibilityChanged only when its measurement disagrees with this flag.
     */
    boolean keyboardVisible = false;
    View rootView;
    /**
     * One listener instance is kept so removeKeyboardListener unregisters the same object that
     * setupKeyboardListener added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardVisibilityListener(this);

    public static PlacesAndGoodiesFragment newInstance() {
        return new PlacesAndGoodiesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null)
            contentView = inflater.inflate(R.layout.ihl_fragment_places_and_goodies_center, container, false);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with setupKeyboardListener in onViewCreated, detaching the layout listener before
        // the base class tears the view down.
        removeKeyboardListener();
        super.onDestroyView();
    }

    /**
     * EventBus delivers CloseEvent here on the main thread because of the onEventMainThread name;
     * the goodies badge count is reread.
     */
    public void onEventMainThread(CloseEvent event) {
        refreshBadge();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pan mode shifts the window content instead of resizing it when the keyboard opens; the
        // keyboard is then hidden on every resume.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideKeyboard();

        // register for events unless already registered
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = (ViewPager) findViewById2(R.id.view_pager);
        // Uses the child fragment manager, so the page fragments belong to this fragment.
        pagerAdapter = new PlaceTabsAdapter(this, getChildFragmentManager());

        pager.setAdapter(pagerAdapter);
        // 4dp converted to pixels for the screen density, for example 8 pixels at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setCurrentItem(0);
        // Added after setCurrentItem(0), so that initial selection never reaches selectTab.
        pager.addOnPageChangeListener(new PageChangeListener(this));

        // initTabs also sets up both inputs; the keyboard listener comes last and ends by moving
        // focus to the hidden field.
        initTabs();

        setupKeyboardListener();
    }

    /**
     * Shared by both tab listeners and the page listener. Index 0 or 1 logs a view event, stores
     * the index, swaps the two tabs' text and background colours and moves the pager; any other
     * index does nothing. Any exception is printed and swallowed.
     */
    final void selectTab(int index) {
        try {
            switch (index) {
                case 0: // my places
                    EventService.getInstance().logEvent(getString(R.string.custom_tracker_placesandgoodies_myplaces),
                            getString(R.string.custom_tracker_view), null, null, null, null);
                    currentTab = 0;
                    myPlacesTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                    myPlacesTab.setBackgroundColor(getActivity().getResources().getColor(R.color.i_heart_local));
                    goodiesTab.setTextColor(getActivity().getResources().getColor(R.color.ihl_dark_gray_color));
                    goodiesTab.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    pager.setCurrentItem(currentTab);
                    break;
                case 1: // goodies
                    EventService.getInstance().logEvent(getString(R.string.custom_tracker_placesandgoodies_goodies),
                            getString(R.string.custom_tracker_view), null, null, null, null);
                    currentTab = 1;
                    goodiesTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                    goodiesTab.setBackgroundColor(getActivity().getResources().getColor(R.color.i_heart_local));
                    myPlacesTab.setTextColor(getActivity().getResources().getColor(R.color.ihl_dark_gray_color));
                    myPlacesTab.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    pager.setCurrentItem(currentTab);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard and both suggestion drop-downs, then posts a StringPairUpdateEvent with
     * the location text first and the query second; either may be empty, as after a clear.
     */
    final void performSearch() {
        hideKeyboard();

        locationInput.dismissDropDown();
        searchInput.dismissDropDown();
        String query = searchInput.getText().toString();
        String location = locationInput.getText().toString();
        EventBus.getDefault().post(new StringPairUpdateEvent(location, query));
    }

    /**
     * Same pair and order as performSearch, but as a StringPairEvent and without closing the
     * keyboard or drop-downs; called when the keyboard closes.
     */
    private void postSearchEvent() {
        String query = searchInput.getText().toString();
        String location = locationInput.getText().toString();
        EventBus.getDefault().post(new StringPairEvent(location, query));
    }

    // INIT TABS
    private void initTabs() {
        myPlacesTab = (TextView) findViewById2(R.id.tab_my_place);
        myPlacesTab.setOnClickListener(new MyPlacesTabClickListener(this));

        goodiesTab = (TextView) findViewById2(R.id.tab_goodies);
        goodiesTab.setOnClickListener(new GoodiesTabClickListener(this));

        goodiesBadge = (TextView) findViewById2(R.id.tab_goodies_badge_count);
        // Stays hidden until refreshBadge finds at least one active deal.
        goodiesBadge.setVisibility(View.GONE);

        // INIT INPUTS
        initLocationInput();
        // Each init empties its field with setText before attaching its editor-action and focus
        // listeners.
        initSearchInput();

        refreshBadge();
    }

    private void refreshBadge() {
        // Goes through runIfAdded with UpdateBadgeRunnable, which reads the active-deal count from
        // the database.
        runIfAdded(new UpdateBadgeRunnable(this));
    }

    private void initLocationInput() {
        locationContainer = findViewById2(R.id.location_container);

        locationInput = (AutoCompleteTextView) findViewById2(R.id.location_input);
        // Threshold 1 lets suggestions start from the first typed character.
        locationInput.setThreshold(1);

        // Created only while the field is null, so one adapter instance serves every view this
        // fragment instance creates.
        if (locationAdapter == null)
            locationAdapter = new LocationSuggestionAdapter(this, getActivity().getBaseContext(), R.layout.list_item_autocomplete_keyword);
        locationInput.setAdapter(locationAdapter);

        locationInput.setOnItemClickListener(new LocationItemClickListener(this));

        locationInput.setText("");

        locationInput.setOnEditorActionListener(new LocationEditorActionListener(this));

        locationInput.setOnFocusChangeListener(new LocationFocusListener(this));

        locationInput.setOnTouchListener(new LocationTouchListener(this));
    }

    private void initSearchInput() {
        searchInput = (AutoCompleteTextView) findViewById2(R.id.search_input);
        searchInput.setThreshold(1);

        if (searchAdapter == null)
            searchAdapter = new PlaceSuggestionAdapter(this, getActivity().getBaseContext(), R.layout.list_item_autocomplete_keyword);
        searchInput.setAdapter(searchAdapter);

        searchInput.setOnItemClickListener(new PlaceSearchItemClickListener(this));

        clearSearchButton = (ImageButton) findViewById2(R.id.nav_search_clear);
        // The clear button is always shown and enabled; a click empties the query and searches
        // again.
        clearSearchButton.setVisibility(View.VISIBLE);
        clearSearchButton.setEnabled(true);
        clearSearchButton.setOnClickListener(new SearchClearClickListener(this));

        searchInput.setText("");

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    // LOCATION SERVICES
    final void checkGpsEnabled() {
        // Only the GPS provider is checked; when it is off, the dialog points the user to location
        // settings.
        if (!isGpsEnabled()) {
            showGpsDialog();
        }
    }

    private boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void showGpsDialog() {
        // Not cancelable, so back or an outside tap cannot close it; the OK button is the only way
        // out.
        if (gpsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.gps_not_available));
            builder.setMessage(getString(R.string.gps_turn_on));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(android.R.string.ok), new OpenLocationSettingsListener(this));

            gpsDialog = builder.create();
        }
        // Skips show when the same dialog is already on screen, for example after a second clear
        // tap.
        if (!gpsDialog.isShowing())
            gpsDialog.show();
    }


    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        // After the base setup, the title becomes the merchants menu label and the left icon is
        // hidden.
        navigationBar.getTitleView().setText(getString(R.string.menu_merchants));
        navigationBar.getLeftIcon().setVisibility(View.GONE);
    }

    /**
     * Unregisters this fragment from the default event bus if it is registered; onResume
     * registers it again.
     */
    @Override
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void setupKeyboardListener() {
        try {
            // Kept in a field for the layout listener's measurements and for the later removal.
            rootView = findViewById2(R.id.root_view);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            //don't show keyboard on first open
            focusHiddenEditText();
        } catch (Exception e) {
            // A failure before the listener is added is printed and leaves it unregistered.
            e.printStackTrace();
        }
    }

    private void removeKeyboardListener() {
        try {
            // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
            // deprecated name for the same removal.
            if (Build.VERSION.SDK_INT < 16) {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        } catch (Exception e) {
            // Printed and ignored, for example when rootView is null because setup failed.
            e.printStackTrace();
        }
    }

    // move focus to an invisible edittext, so that the keyboard doesn't show
    private void focusHiddenEditText() {
        try {
            View hiddenEditText = findViewById2(R.id.hidden_edittext);
            hiddenEditText.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by KeyboardVisibilityListener only when the measured state differs from
     * keyboardVisible. Opening just records the state. Closing also moves focus to the hidden
     * field and posts the current field texts as a StringPairEvent.
     */
    void onKeyboardVisibilityChanged(boolean visible) {
        try {
            this.keyboardVisible = visible;

            if (!keyboardVisible) {
                // remove focus, when hiding keyboard
                focusHiddenEditText();
                postSearchEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread until SuggestCallback counts the latch down, which it does exactly
     * once per response, success or error, then returns the collected keyword strings. An
     * interrupt ends the wait early and returns whatever the list holds, possibly nothing.
     */
    ArrayList<String> fetchSuggestions(String queryTerm) {
        final ArrayList<String> suggestionList = new ArrayList<>();

        // Count 1 matches the single countDown each callback path performs.
        final CountDownLatch downLatch = new CountDownLatch(1);

        ApiRequests.searchKeywordAutocomplete(queryTerm, new SuggestCallback(this, suggestionList, downLatch));

        try {
            downLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return suggestionList;
    }

    /**
     * Same blocking pattern as fetchSuggestions, but requests city completions near the given
     * position through NearbySuggestCallback.
     */
    ArrayList<String> fetchNearbySuggestions(String queryTerm, LatLng location) {
        final ArrayList<String> suggestionList = new ArrayList<>();

        final CountDownLatch downLatch = new CountDownLatch(1);

        ApiRequests.searchCityAutocomplete(queryTerm, location, new NearbySuggestCallback(this, suggestionList, downLatch));

        try {
            downLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return suggestionList;
    }
}
