/*
 * Shows a friend's places as letter sections in a floating-group expandable list, with an indexer
 * bar and a name search. Loading takes two requests: FriendPlacesCallback checks the friend's
 * public profile first, and only when it allows it are the friend's vendors fetched and passed by
 * MerchantsCallback to groupMerchants. The helper classes reach into the package-private fields
 * here, so sectionLetters, merchantsByLetter and searchResults are shared state that the runnables
 * and listeners read and refill in place. Pull-to-refresh schedules a sync first and reloads from
 * the profile step when the sync succeeds.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.os.Bundle;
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
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.MerchantSorter;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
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

public class FriendPlacesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static String TAG = FriendPlacesFragment.class.getSimpleName();

    /**
     * Static, so the scroll position is one value shared by every instance of this fragment;
     * onPause writes it and onResume restores it.
     */
    public static int savedScrollPosition = 0;
    /**
     * Section keys in display order, upper-case letters as sorted by MerchantSorter with "#" last;
     * each key has its list in merchantsByLetter.
     */
    ArrayList<String> sectionLetters;
    /**
     * Merchants grouped by the upper-case first letter of their name, or "#" for names that do not
     * start with a Latin letter.
     */
    HashMap<String, List<BaseMerchant>> merchantsByLetter;
    FloatingGroupExpandableListView listView;
    EmptyStateView stateView;
    //search
    ListView searchResultList;
    View merchantsContent, searchOverlay;
    /**
     * Results of the last filterMerchants call; MerchantClickListener looks up a tapped row by its
     * position in this list.
     */
    List<BaseMerchant> searchResults;
    TextView searchEmptyText;
    MerchantListAdapter searchAdapter;
    /**
     * searchActive lets a tap on the overlay collapse the search; hasSearchQuery makes onResume
     * rerun the query kept in searchQuery.
     */
    boolean searchActive, hasSearchQuery;
    String searchQuery;
    SearchController searchView;
    /**
     * Passed unchanged to the friend-vendors request; it is 0 when the one-argument newInstance is
     * used.
     */
    private int bridgeId;
    private Friend friend;
    MerchantGroupAdapter groupAdapter;
    private SwipeRefreshLayout refreshLayout;
    private IndexerBar indexerBar;

    public static FriendPlacesFragment newInstance(Friend friend) {
        return newInstance(friend, 0);
    }

    public static FriendPlacesFragment newInstance(Friend friend, int bridgeId) {
        FriendPlacesFragment fragment = new FriendPlacesFragment();
        Bundle args = new Bundle();
        // The keys written here are the ones onCreate reads back; any exception is only printed,
        // and the fragment still receives the bundle.
        try {
            args.putParcelable("friend_key", friend);
            args.putInt("bridgeId.key", bridgeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assumes the host activity is a HomeActivity; the place profile also receives this friend.
     */
    void openPlace(BaseMerchant merchant) {
        ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }

    /**
     * Builds the section map and key list in local collections, then hands them to
     * ListsUpdateRunnable, which copies them into the fields. Example: "apple", "Bistro" and "7
     * Eleven" give keys A, B and # with one merchant each, while a merchant with an empty name
     * leaves startLetter null and joins no section.
     */
    void groupMerchants(List<BaseMerchant> list) {
        HashMap<String, List<BaseMerchant>> merchantsLetter = new HashMap<String, List<BaseMerchant>>();
        List<String> letters = new ArrayList<String>();

        for (BaseMerchant merchant : list) {
            String startLetter = null;

            if (!merchant.getFullName().isEmpty()) {
			/* Get first character of merchant name */
                startLetter = String.valueOf(merchant.getFullName().charAt(0));

                if (startLetter.matches("[a-zA-Z]")) {
                    startLetter = startLetter.toUpperCase(Locale.US);
                } else {
                    startLetter = "#";
                }
            }

            if (!TextUtils.isEmpty(startLetter)) {
                List<BaseMerchant> sectionList = merchantsLetter.get(startLetter);

                if (sectionList == null) {
                    sectionList = new ArrayList<BaseMerchant>();
                    letters.add(startLetter);
                    merchantsLetter.put(startLetter, sectionList);
                }

                sectionList.add(merchant);
                // Each section is re-sorted after every insertion, so every section is ordered
                // when the loop ends.
                MerchantSorter.sortMerchants(sectionList);
            }
        }

        // "#" is taken out before sorting and appended afterwards, so it is always the last
        // section whatever order sortStrings would give it.
        if (letters.contains("#")) {
            letters.remove("#");
            MerchantSorter.sortStrings(letters);
            letters.add("#");
        } else {
            MerchantSorter.sortStrings(letters);
        }

        // The new data reaches the fields only through runIfAdded and ListsUpdateRunnable, not by
        // writing them here.
        runIfAdded(new ListsUpdateRunnable(this, letters, merchantsLetter));
    }

    /**
     * True shows the empty-state view and false hides it; callers pass true when there is nothing
     * to list.
     */
    void setLoading(boolean flag) {
        if (flag) {
            stateView.show();
        } else {
            stateView.hide();
        }
    }

    /**
     * Runs from onViewCreated only when a friend was supplied, so every view field set below stays
     * null otherwise.
     */
    private void initViews() {
        hideKeyboard();
        // Non-empty collections are kept so that earlier data survives a recreated view;
        // ListsUpdateRunnable later refills these same instances in place.
        if (sectionLetters == null || sectionLetters.isEmpty()) {
            sectionLetters = new ArrayList<String>();
        }
        if (merchantsByLetter == null || merchantsByLetter.isEmpty()) {
            merchantsByLetter = new HashMap<String, List<BaseMerchant>>();
        }
        groupAdapter = new MerchantGroupAdapter(this);
        stateView = new EmptyStateView(findViewById2(R.id.empty_list_view), R.string.empty_merchants);
        stateView.hide();
        listView = (FloatingGroupExpandableListView) findViewById2(R.id.merchants_list);
        listView.setAdapter(new WrapperExpandableListAdapter(groupAdapter));

		/* Show all letter groups by default */
        for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        refreshLayout = (SwipeRefreshLayout)findViewById2(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        indexerBar = (IndexerBar) findViewById2(R.id.alphabet_list);
        indexerBar.setOnTouchingLetterChangedListener(new LetterChangeListener(this));
        // The indexer bar gets the same list instance, and refreshUi passes it again after each
        // update.
        indexerBar.setData(sectionLetters);


        //search ListAdapter
        searchAdapter = new MerchantListAdapter(this);
        searchActive = false;

        merchantsContent = findViewById2(R.id.merchants_content);
        searchEmptyText = (TextView) findViewById2(R.id.merchants_search_result_empty);
        searchEmptyText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
        searchEmptyText.setVisibility(View.GONE);
        searchResultList = (ListView) findViewById2(R.id.merchants_search_result);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setVisibility(View.GONE);
        searchResultList.setOnItemClickListener(new MerchantClickListener(this)
        );
		/* Search overlay */
        searchOverlay = findViewById2(R.id.merchants_overlay_search);
        searchOverlay.setOnClickListener(new SearchOverlayClickListener(this));

		/* Setup search */
        searchView = new SearchController(false, findViewById2(R.id.search_view),
                new SearchListener(this));

    }

    /**
     * Matches by case-insensitive substring across every section, using the default locale.
     * Example: query "Caf" becomes "caf" and matches "Blue Cafe"; the results are then ordered by
     * name ignoring case. Once created, searchResults is cleared and reused rather than replaced.
     */
    void filterMerchants(String query) {
        // With no sections loaded, the empty-state view is hidden before filtering.
        if (merchantsByLetter.isEmpty())
            stateView.hide();

        query = query.toLowerCase(Locale.getDefault());
		/* Populate list with merchants that matches the query */

        if (searchResults == null) {
            searchResults = new ArrayList<>();
        } else {
            searchResults.clear();
        }

        Iterator<Map.Entry<String, List<BaseMerchant>>> it = merchantsByLetter.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            @SuppressWarnings("unchecked")
            List<BaseMerchant> merchants = (List<BaseMerchant>) pairs.getValue();

            for (BaseMerchant merchant : merchants) {
                String name = merchant.getFullName().toLowerCase(Locale.getDefault());

                if (name.contains(query)) {
                    searchResults.add(merchant);
                }
            }
        }

        Collections.sort(searchResults, new MerchantNameComparator(this));
    }

    /**
     * Called after each data or state change: it redraws the sections, sends the letters to the
     * indexer bar again and ends a pull-to-refresh spinner.
     */
    final void refreshUi() {
        groupAdapter.notifyDataSetChanged();
        indexerBar.setData(sectionLetters);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * First loading step: FriendPlacesCallback uses the profile reply to decide whether
     * loadFriendMerchants runs.
     */
    final void loadMerchants() {
        ApiRequests.getPublicUserProfile(friend.getUserID(), new FriendPlacesCallback(this));
    }

    /**
     * Second loading step; MerchantsCallback parses the reply and calls groupMerchants.
     */
    final void loadFriendMerchants() {
        CustomerApi.getFriendVendors(friend.userID, bridgeId, new MerchantsCallback(this));
    }

    @Override
    public void onRefresh() {
        // The sync runs before any reload; ReloadCallback calls loadMerchants only when the sync
        // succeeds.
        SyncManager.SHARED.scheduleSync(new ReloadCallback(this));
    }

    @Override
    public void setupBackButton(NavigationBar navBar) {
        super.setupBackButton(navBar);
        navBar.getTitleView().setText(R.string.friend_places);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            friend = getArguments().getParcelable("friend_key");
            bridgeId = getArguments().getInt("bridgeId.key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is inflated.
        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.fragment_places_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the screen view sent in onViewCreated and uses the same screen name.
        AnalyticsHelper.sendEndScreen(getActivity(),getResources().getString(R.string.google_analytics_friends_places_screen));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // listView is null when initViews never ran, and then no position is saved.
        if (listView != null)
            savedScrollPosition = listView.getFirstVisiblePosition();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Everything in this block depends on initViews having run.
        if (listView != null) {
            listView.setSelection(savedScrollPosition);

            // Shows the empty-state view when no sections are loaded.
            setLoading(merchantsByLetter.isEmpty());

            // Restores an open search by filtering the stored query again, because results are
            // rebuilt rather than kept.
            if (hasSearchQuery && searchView != null) {
                searchView.expand();
                merchantsContent.setVisibility(View.GONE);
                searchOverlay.setVisibility(View.GONE);
                filterMerchants(searchQuery);
                searchAdapter.notifyDataSetChanged();

                if (searchResults.isEmpty()) {
                    searchResultList.setVisibility(View.GONE);
                    searchEmptyText.setVisibility(View.VISIBLE);
                } else {
                    searchResultList.setVisibility(View.VISIBLE);
                    searchEmptyText.setVisibility(View.GONE);
                }
            }

            hideKeyboard();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(),getResources().getString(R.string.google_analytics_friends_places_screen));
        // The friend's user id is logged when a friend is present; otherwise null is logged.
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_friendprofile_friendplaces),
                getString(R.string.custom_tracker_view), friend == null ? null : Integer.valueOf(friend.getUserID()), getString(R.string
                        .custom_tracker_entity_type_customer), null, null);
        // Without a friend argument, no views are set up and nothing is loaded.
        if (friend != null) {
            initViews();

            // showDialogsOnError is cleared before the load starts, so this branch loads only
            // while the inherited flag is set.
            if (showDialogsOnError) {
                showDialogsOnError = false;
                showDefaultLoading();
                loadMerchants();
            }
        }
    }
}
