/*
 * Shows the user's saved places, both merchants and non-merchants from the local database, as a
 * list grouped under first-letter headings, with a letter bar, pull-to-refresh and a name search.
 * reloadMerchants builds a new heading list and map separately, then hands them to
 * ReloadDataRunnable. That runnable copies them into groupNames and merchantsByGroup, the shared
 * state every adapter call reads. setupViews must run first because it creates those containers
 * and the adapter. Reloads come from onViewCreated, a finished sync and EventBus events;
 * registration happens in onResume and is removed in onDetach.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.valnevex.zaka.R;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantChangeEvent;
import com.valnevex.zaka.event.ConfirmEvent;
import com.valnevex.zaka.event.FinishEvent;
import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.MerchantRemoveEvent;
import com.valnevex.zaka.event.NextEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.sync.MerchantSorter;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.view.IndexerBar;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.view.container.SearchController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class MyPlacesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = MyPlacesFragment.class.getSimpleName();
    /**
     * Static, so the saved scroll position is shared by every instance and outlives any single
     * fragment.
     */
    public static int lastScrollPosition = 0;
    View contentView;
    View searchOverlay;
    TextView emptySearchText;
    ListView searchResultList;
    List<BaseMerchant> searchResults;
    MerchantListAdapter2 searchAdapter;
    /**
     * restoreSearch and lastQuery are set by SearchListener2 after a non-empty search, so that
     * onResume can show that search again.
     */
    boolean restoreSearch;
    String lastQuery;
    MerchantsAdapter adapter;
    /**
     * Each entry of groupNames is a key of merchantsByGroup; the adapter uses the list's order as
     * group positions.
     */
    ArrayList<String> groupNames;
    HashMap<String, List<BaseMerchant>> merchantsByGroup;
    FloatingGroupExpandableListView listView;
    private SwipeRefreshLayout refreshLayout;
    private IndexerBar indexerBar;
    EmptyStateView emptyView;
    boolean searchActive;
    SearchController searchView;

    public MyPlacesFragment() { }

    void openMerchant(BaseMerchant baseMerchant) {
        ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstance(baseMerchant));
    }

    public static MyPlacesFragment newInstance() {
        return new MyPlacesFragment();
    }

    /**
     * Filters merchantsByGroup by name into searchResults, sorted by name
     */
    void filterMerchants(String freeText) {
        // The empty view is hidden during a search while there are no places; onRetry shows it
        // again when the search closes.
        if (merchantsByGroup.isEmpty()) {
            emptyView.hide();
        }
        // Both sides are lowercased with the default locale, so "caf" matches "Blue Cafe"; an
        // empty query would match every place.
        freeText = freeText.toLowerCase(Locale.getDefault());
        if (searchResults == null) {
            searchResults = new ArrayList<BaseMerchant>();
        } else {
            searchResults.clear();
        }
        BaseMerchant tempMerchant;
        for (Map.Entry<String, List<BaseMerchant>> entry : merchantsByGroup.entrySet()) {
            Iterator<BaseMerchant> it = entry.getValue().iterator();
            while (it.hasNext()) {
                tempMerchant = it.next();
                if (tempMerchant.getFullName().toLowerCase(Locale.getDefault()).contains(freeText)) {
                    searchResults.add(tempMerchant);
                }
            }
        }
        // Results from all groups are merged here, so they are sorted again by name without regard
        // to case.
        Collections.sort(searchResults, new MerchantNameComparator2(this));
    }

    private void setupViews() {
        hideKeyboard();
        // Existing non-empty data is kept when the view is rebuilt, so it can be redisplayed
        // without a reload. ReloadDataRunnable later fills these same objects, so they must exist
        // before it runs.
        if (groupNames == null || groupNames.isEmpty()) {
            groupNames = new ArrayList<String>();
        }
        if (merchantsByGroup == null || merchantsByGroup.isEmpty()) {
            merchantsByGroup = new HashMap<String, List<BaseMerchant>>();
        }
        adapter = new MerchantsAdapter(this);
        emptyView = new EmptyStateView(findViewById2(R.id.empty_list_view), R.string.empty_merchants);
        emptyView.hide();
        listView = (FloatingGroupExpandableListView) findViewById2(R.id.merchants_list);
        // The floating-group list takes the adapter inside the library's
        // WrapperExpandableListAdapter.
        listView.setAdapter(new WrapperExpandableListAdapter(adapter));
            /* Expand all */
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        indexerBar = (IndexerBar) findViewById2(R.id.alphabet_list);
        // The letter bar receives groupNames, so its index order matches the group positions that
        // IndexerLetterListener selects.
        indexerBar.setOnTouchingLetterChangedListener(new IndexerLetterListener(this));
        indexerBar.setData(groupNames);
        refreshLayout = (SwipeRefreshLayout) findViewById2(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));

        searchAdapter = new MerchantListAdapter2(this);
        searchActive = false;
        contentView = findViewById2(R.id.merchants_content);
        emptySearchText = (TextView) findViewById2(R.id.merchants_search_result_empty);
        Typeface mTypefaceBold = TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf");
        emptySearchText.setTypeface(mTypefaceBold);
        emptySearchText.setVisibility(View.GONE);
        searchResultList = (ListView) findViewById2(R.id.merchants_search_result);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setVisibility(View.GONE);
        searchResultList.setOnItemClickListener(new MerchantItemClickListener(this));
        searchOverlay = findViewById2(R.id.merchants_overlay_search);
        searchOverlay.setOnClickListener(new SearchOverlayClickListener2(this));
        // The search controller's callbacks go to SearchListener2, which switches between the list
        // and the search views.
        searchView = new SearchController(false, findViewById2(R.id.search_view), new SearchListener2(this));
    }

    /**
     * Called after any change to groupNames or merchantsByGroup. It redraws the list, refreshes
     * the letter bar and stops the pull-to-refresh spinner.
     */
    final void refreshViews() {
        adapter.notifyDataSetChanged();
        indexerBar.setData(groupNames);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The sync result comes back through MerchantsLoadCallback, which redraws on error or
        // reloads from the database on success.
        SyncManager.SHARED.scheduleSync(new MerchantsLoadCallback(this));
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(R.string.my_places);
        navigationBar.getLeftIcon().setVisibility(View.VISIBLE);
    }

    /**
     * Overridden with an empty body, so the base class version is not run for this fragment.
     */
    @Override
    public void unregisterEventBus() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != container) {
            // Without a container no view is created, and onViewCreated is then not called.
            return inflater.inflate(R.layout.fragment_places_list, container, false);
        }
        return null;
    }

    /**
     * Runs on whatever thread calls it, including the thread started in onViewCreated. It only
     * reads the database and builds local collections, and changes the shared fields only through
     * ReloadDataRunnable.
     */
    public void reloadMerchants() {
        showDefaultLoading();
        List<BaseMerchant> firstMerchants = new ArrayList<BaseMerchant>();
        List<Merchant> merchantList = AppDatabase.DB.getAllMerchants();
        firstMerchants.addAll(merchantList);

        // The new map and heading list are built apart from the displayed ones, so the adapter
        // never sees a half-built grouping.
        HashMap<String, List<BaseMerchant>> newMerchants = new HashMap<>();
        List<NonMerchant> nonMerchantList = AppDatabase.DB.getAllNonMerchants();
        firstMerchants.addAll(nonMerchantList);
        List<String> newNames = new ArrayList<String>();
        String capTitle;
        for (BaseMerchant baseMerchant : firstMerchants) {
             /* Group title is the uppercase first letter, or "#" */
            if (!baseMerchant.getFullName().isEmpty()) {
                // Only ASCII letters give a heading: "apple" goes under "A", while "9 Lives" and
                // "Éclair" go under "#". An empty name gives null, and that place is skipped.
                if (String.valueOf(baseMerchant.getFullName().charAt(0)).matches("[a-zA-Z]")) {
                    capTitle = String.valueOf(baseMerchant.getFullName().charAt(0)).toUpperCase(Locale.US);
                } else {
                    capTitle = "#";
                }
            }else {
                capTitle = null;
            }

            if (!TextUtils.isEmpty(capTitle)) {

                // A heading is added to newNames only the first time it is seen, so each heading
                // appears once.
                List<BaseMerchant> baseMerchants = newMerchants.get(capTitle);
                if (baseMerchants == null) {
                    baseMerchants = new ArrayList<BaseMerchant>();
                    newNames.add(capTitle);
                    newMerchants.put(capTitle, baseMerchants);
                }
                baseMerchants.add(baseMerchant);
                /* Sort */
                MerchantSorter.sortMerchants(baseMerchants);
            }
        }

        // With headings "#", "B", "A", the "#" is taken out, the rest are sorted by
        // MerchantSorter, and "#" is appended so it comes last.
        if (newNames.contains("#")) {
            newNames.remove("#");
            MerchantSorter.sortStrings(newNames);
            newNames.add("#");
        } else {
            MerchantSorter.sortStrings(newNames);
        }

        runOnUiThread(new ReloadDataRunnable(this, newNames, newMerchants));
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        // Pairs with sendScreenView in onViewCreated, once per view lifetime.
        AnalyticsHelper.sendEndScreen(getActivity(),
                getResources().getString(R.string.google_analytics_profile_my_places));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Registration lasts until detach, so events still reload the data while the view is
        // paused.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * With greenrobot EventBus, onEvent methods run on the posting thread and onEventMainThread
     * methods on the main thread, so reloadMerchants may start on either.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(NonMerchantEvent event) {
        reloadMerchants();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(MerchantLoadedEvent event) {
        reloadMerchants();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ConfirmEvent event) {
        reloadMerchants();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(MerchantRemoveEvent event) {
        Handler handler = new Handler();
        // The Handler is created on the main thread here, so the reload runs there 500 ms later.
        handler.postDelayed(new ReloadPlacesTask(this), 500);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(FinishEvent event) {
        reloadMerchants();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(NextEvent event) {
        reloadMerchants();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(BaseMerchantChangeEvent event) {
        reloadMerchants();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            lastScrollPosition = listView.getFirstVisiblePosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Prevents a second registration, since onResume runs on every return to the fragment and
        // only onDetach unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (listView != null) {
            listView.setSelection(lastScrollPosition);
        }

        // Reopens a search that was showing when the fragment was left, repeating the filtering
        // and visibility choices made in SearchListener2.onItemSelected.
        if (restoreSearch && searchView != null) {
            searchView.expand();
            contentView.setVisibility(View.GONE);
            searchOverlay.setVisibility(View.GONE);
            filterMerchants(lastQuery);
            searchAdapter.notifyDataSetChanged();
            if (searchResults.isEmpty()) {
                searchResultList.setVisibility(View.GONE);
                emptySearchText.setVisibility(View.VISIBLE);
            } else {
                searchResultList.setVisibility(View.VISIBLE);
                emptySearchText.setVisibility(View.GONE);
            }
        }

        hideKeyboard();
    }

    @SuppressWarnings("StringConcatenation")
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AnalyticsHelper.sendScreenView(getActivity(),
                getResources().getString(R.string.google_analytics_profile_my_places));
        com.valnevex.zaka.api.EventService.getInstance().logEvent(getString(R.string.custom_tracker_myprofile_myplaces), getString(R.string.custom_tracker_view), null, null, null, null);
        setupViews();
        // When the inherited showDialogsOnError flag is set, it is cleared and the places are
        // loaded on a new thread. On later view creations the data already held is shown again.
        if (showDialogsOnError) {
            showDialogsOnError = false;
            Thread placesThread = new Thread(new ReloadPlacesThread(this));
            placesThread.start();
        } else {
            // Here the empty view is decided from held data; after a thread load,
            // ReloadDataRunnable decides it.
            if (merchantsByGroup.isEmpty()) {
                emptyView.show();
            } else {
                emptyView.hide();
            }
            refreshViews();
        }
    }
}
