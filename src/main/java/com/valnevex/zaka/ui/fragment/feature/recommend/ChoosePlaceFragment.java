/*
 * Shows every merchant and non-merchant from the local database as an alphabetical, sectioned list
 * with a letter indexer, a name search and pull-to-refresh, and passes the chosen place on to the
 * next screen. loadMerchants builds the sections in local collections. It then copies them into
 * sectionLetters and merchantsBySection, the same list and map objects handed to the expandable
 * adapter and indexer in initViews, so refreshList only has to notify. Pull-to-refresh and
 * ConfirmEvent run a server sync, and a successful sync reloads from the database. Every selection
 * goes through onMerchantSelected, where the two flags set by the factory methods choose between
 * posting an event and popping back, or pushing a new RecommendationFragment.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.MerchantsExpandableAdapter;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantEvent;
import com.valnevex.zaka.event.ConfirmEvent;
import com.valnevex.zaka.event.MerchantSelectedEvent;
import com.valnevex.zaka.event.PauseEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.UploadPrivatePhotoFragment;
import com.valnevex.zaka.ui.fragment.feature.maps.SuggestionLandingFragment;
import com.valnevex.zaka.view.IndexerBar;
import com.valnevex.zaka.view.LetterChangeListener;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.view.container.SearchController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class ChoosePlaceFragment extends BaseFragment implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    private static String TAG = ChoosePlaceFragment.class.getName();
    FloatingGroupExpandableListView merchantsList;
    EmptyStateView emptyListState;
    ListView searchResultList;
    View overlayView;
    View contentView;
    SearchController searchContainer;
    /**
     * When true, a selection posts a BaseMerchantEvent and pops back to the existing
     * RecommendationFragment; it takes precedence over openAuFragment if both are set.
     */
    private boolean openDetailFragment;
    /**
     * When true and openDetailFragment is false, a selection posts a MerchantSelectedEvent and
     * pops back to UploadPrivatePhotoFragment.
     */
    private boolean openAuFragment;
    /**
     * Maps a section header ("A" to "Z", or "#") to its merchants; loadMerchants clears and
     * refills this map in place rather than replacing it.
     */
    HashMap<String, List<BaseMerchant>> merchantsBySection;
    /**
     * Section headers in display order; expandable-list group positions and indexer positions are
     * used as indexes into this list.
     */
    ArrayList<String> sectionLetters;
    private MerchantsExpandableAdapter adapter;
    MerchantListAdapter searchResultAdapter;
    boolean searchVisible;
    /**
     * Results of the last filterMerchants call; the same list object is cleared and reused, and
     * row clicks in searchResultList index straight into it.
     */
    List<BaseMerchant> searchResults;
    private View searchPlacesButton;
    private IndexerBar alphabetIndexer;
    private SwipeRefreshLayout swipeRefresh;
    View emptyPlaceView;

    public ChoosePlaceFragment() {
        openDetailFragment = false;
        openAuFragment = false;
    }

    /**
     * Sets only the detail flag; with show false the result matches newDefaultInstance.
     */
    public static ChoosePlaceFragment newInstance(boolean show) {
        ChoosePlaceFragment choosePlaceFragment = new ChoosePlaceFragment();
        choosePlaceFragment.openDetailFragment = show;
        choosePlaceFragment.openAuFragment = false;
        return choosePlaceFragment;
    }

    /**
     * If both flags are true, onMerchantSelected takes the detail path.
     */
    public static ChoosePlaceFragment newInstanceWithFlags(boolean detailFlag, boolean auFlag) {
        ChoosePlaceFragment choosePlaceFragment = new ChoosePlaceFragment();
        choosePlaceFragment.openDetailFragment = detailFlag;
        choosePlaceFragment.openAuFragment = auFlag;
        return choosePlaceFragment;
    }

    /**
     * A null merchant is ignored. The detail and upload branches act only when attached to a
     * HomeActivity, and they post their event before popping back.
     */
    private void onMerchantSelected(BaseMerchant baseMerchant) {
        if(baseMerchant != null)
            if(openDetailFragment) {
                android.support.v4.app.FragmentActivity activity = getActivity();
                if(activity != null && (activity instanceof HomeActivity) && isAdded()) {
                    EventBus.getDefault().post(new BaseMerchantEvent(baseMerchant));
                    ((HomeActivity) activity).popToFragment(true, RecommendationFragment.class);
                }
            } else
                if(openAuFragment) {
                    android.support.v4.app.FragmentActivity activity1 = getActivity();
                    if(activity1 != null && (activity1 instanceof HomeActivity) && isAdded()) {
                        EventBus.getDefault().post(new MerchantSelectedEvent(baseMerchant));
                        ((HomeActivity) activity1).popToFragment(true, UploadPrivatePhotoFragment.class);
                    }
                } else
                    ((HomeActivity) getActivity()).showFragment(RecommendationFragment.newInstance(baseMerchant));
    }

    public static ChoosePlaceFragment newDefaultInstance() {
        ChoosePlaceFragment choosePlaceFragment = new ChoosePlaceFragment();
        choosePlaceFragment.openDetailFragment = false;
        choosePlaceFragment.openAuFragment = false;
        return choosePlaceFragment;
    }

    /**
     * Fills searchResults with every merchant whose full name contains s, compared in lower case
     * with the default locale, then sorts them by name ignoring case. s must be non-null, and an
     * empty s matches all merchants. Example: s "Caf" matches "Blue Cafe" and "cafeteria", sorted
     * in that order.
     */
    void filterMerchants(String s) {
        // With no sections at all, the empty-list message is hidden during a search.
        if(merchantsBySection.isEmpty())
            emptyListState.hide();
        String s1 = s.toLowerCase(Locale.getDefault());
        if(searchResults == null)
            searchResults = new ArrayList<BaseMerchant>();
        else
            searchResults.clear();
        for(Iterator<Map.Entry<String, List<BaseMerchant>>> iterator = merchantsBySection.entrySet().iterator(); iterator.hasNext(); ) {
            Iterator<BaseMerchant> iterator1 = iterator.next().getValue().iterator();
            while(iterator1.hasNext()) {
                BaseMerchant baseMerchant = iterator1.next();
                if(baseMerchant.getFullName().toLowerCase(Locale.getDefault()).contains(s1))
                    searchResults.add(baseMerchant);
            }
        }

        Collections.sort(searchResults, new Comparator() {
            public int compareByName(BaseMerchant baseMerchant, BaseMerchant baseMerchant1) {
                return baseMerchant.getFullName().compareToIgnoreCase(baseMerchant1.getFullName());
            }

            @Override
            public int compare(Object obj, Object obj1) {
                return compareByName((BaseMerchant) obj, (BaseMerchant) obj1);
            }
        });
    }

    /**
     * Builds both adapters and wires every view listener. It runs from onViewCreated and must run
     * before loadMerchants reaches its UI step, which uses emptyListState and the adapters.
     * Existing non-empty section data is kept, so a recreated view is built over the previous
     * list.
     */
    private void initViews() {
        hideKeyboard();
        if(sectionLetters == null || sectionLetters.isEmpty())
            sectionLetters = new ArrayList<String>();
        if(merchantsBySection == null || merchantsBySection.isEmpty())
            merchantsBySection = new HashMap<String, List<BaseMerchant>>();
        
        // loadMerchants fills these same objects in place, so they must be the ones handed to the
        // adapter here.
        adapter = new MerchantsExpandableAdapter(getActivity(), sectionLetters, merchantsBySection, false);
        searchResultAdapter = new MerchantListAdapter(this);
        emptyListState = new EmptyStateView(findViewById2(R.id.empty_list_view), R.string.empty_merchants);
        merchantsList = (FloatingGroupExpandableListView) findViewById2(R.id.merchants_list);
        merchantsList.setAdapter(new com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter(adapter));
        merchantsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // The group position picks a header through sectionLetters and the child position
                // picks a merchant in that header's list, which relies on the adapter showing
                // groups in sectionLetters order. Returning true marks the click as handled.
                BaseMerchant merchant = merchantsBySection.get(sectionLetters.get(groupPosition)).get(childPosition);
                onMerchantSelected(merchant);
                return true;
            }
        });
        swipeRefresh = (SwipeRefreshLayout) findViewById2(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(ChoosePlaceFragment.this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        alphabetIndexer = (IndexerBar) findViewById2(R.id.alphabet_list);
        alphabetIndexer.setOnTouchingLetterChangedListener(new LetterChangeListener() {
            @Override
            public void onLetterChanged(int position) {
                // Expands every section, then selects group position. Example: with sections A, B,
                // # and position 1, all three sections are expanded and B is selected. The
                // position works as a group index because the indexer is fed sectionLetters.
                int i = 0;
                do {
                    if(i >= sectionLetters.size()) {
                        merchantsList.setSelectedGroup(position);
                        return;
                    }
                    merchantsList.expandGroup(i);
                    i++;
                } while(true);
            }
        });
        alphabetIndexer.setData(sectionLetters);
        searchVisible = false;
        contentView = findViewById2(R.id.merchants_content);
        emptyPlaceView = findViewById2(R.id.empty_view_place);
        emptyPlaceView.setVisibility(View.GONE);
        searchPlacesButton = emptyPlaceView.findViewById(R.id.search_for_places);
        // Hides the keyboard, then after 300 ms checks that the fragment is still attached to a
        // HomeActivity and pops back to SuggestionLandingFragment; a PauseEvent is posted only
        // when that pop returns false.
        searchPlacesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.support.v4.app.FragmentActivity activity = getActivity();
                        if(activity != null && (activity instanceof HomeActivity) && isAdded() && !((HomeActivity) activity).popToFragment(true, SuggestionLandingFragment.class))
                            EventBus.getDefault().post(new PauseEvent());
                    }
                }, 300L);
            }
        });
        searchResultList = (ListView) findViewById2(R.id.merchants_search_result);
        searchResultList.setAdapter(searchResultAdapter);
        searchResultList.setVisibility(View.GONE);
        // Row index i is used directly as an index into searchResults.
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                hideKeyboard();
                onMerchantSelected(searchResults.get(i));
            }
        });
        overlayView = findViewById2(R.id.merchants_overlay_search);
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay collapses the search only while it is open.
                if(searchVisible && searchContainer != null)
                    searchContainer.collapse();
            }
        });
        searchContainer = new SearchController(false, findViewById2(R.id.search_view), new MerchantSearchStateCallback(ChoosePlaceFragment.this));
    }

    /**
     * Notifies both adapters, passes the current headers to the indexer again, and stops the
     * pull-to-refresh spinner.
     */
    void refreshList() {
        adapter.notifyDataSetChanged();
        alphabetIndexer.setData(sectionLetters);
        searchResultAdapter.notifyDataSetChanged();
        if(swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    /**
     * Requests a sync from SyncManager. On success it reloads from the database and hides loading.
     * On failure it redraws the current data, which stops the spinner, and shows the exception
     * text when there is any and the fragment is attached.
     */
    @Override
    public void onRefresh() {
        SyncManager.SHARED.scheduleSync(new ResponseCallback() {
            @Override
            public void onError(ErrorType errorType, Exception e) {
                runIfAdded(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                });
                if(e != null && !TextUtils.isEmpty(e.getMessage()) && isAdded())
                    showAlert(getString(R.string.error_title), e.getMessage());
            }

            @Override
            public void onSuccess(Object obj) {
                runIfAdded(new Runnable() {
                    @Override
                    public void run() {
                        loadMerchants();
                    }
                });
                hideLoading();
            }
        });
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(R.string.choose_place_title);
    }

    /**
     * Reads merchants and non-merchants from AppDatabase into fresh local collections, then moves
     * them into the shared ones inside runIfAdded; onViewCreated calls it from a background
     * thread. Example: names "apple", "Zed", "Éclair", "9lives" and "" give headers A, Z, #, # and
     * none; the empty name is skipped, and the final headers are A, Z, #.
     */
    public void loadMerchants() {
        final List allMerchants = new ArrayList();
        allMerchants.addAll(AppDatabase.DB.getAllMerchants());
        allMerchants.addAll(AppDatabase.DB.getAllNonMerchants());
        final List letters = new ArrayList();
        final HashMap bySection = new HashMap();
        String currentHeader;
        BaseMerchant merchant;
        for(Iterator iterator = allMerchants.iterator(); iterator.hasNext(); ) {
            merchant = (BaseMerchant) iterator.next();
            currentHeader = null;
            if(!merchant.getFullName().isEmpty()) {
                // Only ASCII letters get their own section, upper-cased with Locale.US so the
                // header does not depend on the device locale; anything else, including accented
                // letters and digits, goes under "#".
                if(String.valueOf(merchant.getFullName().charAt(0)).matches("[a-zA-Z]"))
                    currentHeader = String.valueOf(merchant.getFullName().charAt(0)).toUpperCase(Locale.US);
                else
                    currentHeader = "#";
            }
            // currentHeader stays null only for an empty name, so such an entry appears in no
            // section and filterMerchants cannot find it either.
            if(!TextUtils.isEmpty(currentHeader)) {
                List list = (List) bySection.get(currentHeader);
                // The first merchant for a header creates its list and records the header, so
                // letters holds each header exactly once.
                if(list == null) {
                    list = new ArrayList();
                    letters.add(currentHeader);
                    bySection.put(currentHeader, list);
                }
                list.add(merchant);
                // The group is re-sorted with MerchantNameComparator2 after every insertion, so it
                // is in that order when the loop ends.
                Collections.sort(list, new MerchantNameComparator2(this));
            }
        }

        // names not starting with a letter are grouped under "#", which goes last
        if(letters.contains("#")) {
            letters.remove("#");
            Collections.sort(letters, new StringComparator(this));
            letters.add("#");
        } else {
        // Without a "#" group every header is a single upper-case ASCII letter, so natural String
        // order is alphabetical.
        Collections.sort(letters, new Comparator() {
            public int compareLetters(String s1, String s2) {
                return s1.compareTo(s2);
            }

            @Override
            public int compare(Object obj, Object obj1) {
                return compareLetters((String) obj, (String) obj1);
            }
        });
        }
        // Runs only while attached. The shared list and map are cleared and refilled rather than
        // replaced, so the adapter and indexer see the new data, and the empty-state view is shown
        // exactly when no section exists.
        runIfAdded(new Runnable() {
            @Override
            public void run() {
                sectionLetters.clear();
                sectionLetters.addAll(letters);
                merchantsBySection.clear();
                merchantsBySection.putAll(bySection);
                if(merchantsBySection.isEmpty())
                    emptyListState.show();
                else
                    emptyListState.hide();
                refreshList();
                hideLoading();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container leaves the fragment without a view; Android then skips onViewCreated,
        // so initViews and the initial load never run.
        if(container == null)
            return null;
        else
            return inflater.inflate(R.layout.fragment_recommendation_chose_place, container, false);
    }

    @Override
    public void onDestroyView() {
        // Ends the analytics screen that onViewCreated opened, using the same screen name.
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_recommend_choose_place_screen));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Following EventBus's onEventMainThread naming, this is invoked on the main thread for each
     * posted ConfirmEvent while the fragment is registered; it runs the same sync as
     * pull-to-refresh.
     */
    public void onEventMainThread(ConfirmEvent confirmEvent) {
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resize mode makes the layout shrink to fit above the soft keyboard while this screen is
        // shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Registration with EventBus happens only when isRegistered(this) returns false.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_recommend_choose_place_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_recommend_chooserecplace), getString(R.string.custom_tracker_view), null, null, null, null);
        // initViews must come before the load, because the UI step of loadMerchants writes into
        // the views and adapters it creates.
        initViews();
        // showDialogsOnError, inherited from BaseFragment, is cleared here, so the initial load
        // runs at most once per fragment instance unless it is set again; a recreated view then
        // shows the data that initViews kept.
        if(showDialogsOnError) {
            showDialogsOnError = false;
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    showDefaultLoading();
                    loadMerchants();
                }
            })).start();
        }
    }
}
