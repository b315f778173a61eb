/*
 * Lets the user pick a merchant from a list grouped by first letter, with an index bar,
 * pull-to-refresh and a search mode that swaps the grouped list for a flat result list.
 * loadMerchants reads every merchant from the database into merchantsBySection and queues
 * UpdateMerchantIndexRunnable to install the sorted letters and redraw. The small package classes
 * act on this fragment's package-private fields, so those fields are shared state. initViews must
 * run before any load, refresh or search, because those use the views and collections it creates.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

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
import com.valnevex.zaka.adapter.PickerStyle;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.ResetEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.IndexerBar;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.SearchController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MerchantsPickerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static String TAG;
    /**
     * Adapter for the grouped list, built over sectionLetters and merchantsBySection.
     */
    com.valnevex.zaka.adapter.MerchantPickerAdapter listAdapter;
    FloatingGroupExpandableListView merchantsList;
    /**
     * Merchants keyed by section, where a key is an upper-case letter or "#". Each list is sorted
     * by full name.
     */
    HashMap<String, List<BaseMerchant>> merchantsBySection;
    /**
     * Section keys in display order: letters ascending, then "#" if present. The index bar and the
     * grouped adapter both use it.
     */
    ArrayList<String> sectionLetters;
    SearchController searchContainer;
    View contentView;
    View searchOverlay;
    TextView searchEmptyView;
    ListView searchResultList;
    MerchantPickerAdapter searchAdapter;
    /**
     * Results of the last search, refilled in place by filterMerchants. It stays null until the
     * first search.
     */
    List<BaseMerchant> searchResults;
    EmptyStateView emptyListContainer;
    private IndexerBar indexerBar;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The caller's list from newInstance, edited in place by row clicks and by a ResetEvent.
     */
    List<BaseMerchant> selectedMerchants;
    /**
     * True while the search overlay is shown. Overlay taps collapse the search only then.
     */
    boolean searching;

    public MerchantsPickerFragment() {
    }

    /**
     * Stores the given list itself, not a copy, so selection changes reach the caller's list.
     */
    public static MerchantsPickerFragment newInstance(List<BaseMerchant> list) {
        MerchantsPickerFragment merchantspickerfragment = new MerchantsPickerFragment();
        merchantspickerfragment.selectedMerchants = list;
        return merchantspickerfragment;
    }

    // Lets the search callbacks run the private filter.
    static void applySearchFilter(MerchantsPickerFragment fragment, String s) {
        fragment.filterMerchants(s);
    }

    /**
     * Collects every merchant in every section whose lowercased full name contains the lowercased
     * query, so "caf" matches "Blue Cafe". The results are then sorted by name, ignoring case.
     */
    private void filterMerchants(String s) {
        if(merchantsBySection.isEmpty())
            emptyListContainer.hideEmpty();
        s = s.toLowerCase(Locale.getDefault());
        if(searchResults == null)
            searchResults = new ArrayList();
        else
            searchResults.clear();
        for(Iterator<Map.Entry<String, List<BaseMerchant>>> iterator = merchantsBySection.entrySet().iterator(); iterator.hasNext();) {
            for(BaseMerchant basemerchant : iterator.next().getValue()) {
                if(basemerchant.getFullName().toLowerCase(Locale.getDefault()).contains(s))
                    searchResults.add(basemerchant);
            }
        }

        Collections.sort(searchResults, new FilteredMerchantComparator(this));
    }

    private void initViews() {
        hideKeyboard();
        // Replaces missing or empty collections with new ones before the adapter is built over
        // them.
        if(sectionLetters == null || sectionLetters.isEmpty())
            sectionLetters = new ArrayList();
        if(merchantsBySection == null || merchantsBySection.isEmpty())
            merchantsBySection = new HashMap();
        listAdapter = new com.valnevex.zaka.adapter.MerchantPickerAdapter(getActivity(), sectionLetters, merchantsBySection, true);
        listAdapter.setMerchants(selectedMerchants);
        listAdapter.setStyle(PickerStyle.ROUND);
        emptyListContainer = new EmptyStateView(findViewById2(R.id.empty_list_view), R.string.empty_merchants);
        merchantsList = (FloatingGroupExpandableListView)findViewById2(R.id.merchants_list);
        merchantsList.setAdapter(new WrapperExpandableListAdapter(listAdapter));
        swipeRefresh = (SwipeRefreshLayout)findViewById2(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        searchAdapter = new MerchantPickerAdapter(this);
        indexerBar = (IndexerBar)findViewById2(R.id.alphabet_list);
        indexerBar.setOnTouchingLetterChangedListener(new IndexerScrollListener(this));
        indexerBar.setData(sectionLetters);
        searching = false;
        contentView = findViewById2(R.id.merchants_content);
        searchEmptyView = (TextView)findViewById2(R.id.merchants_search_result_empty);
        searchEmptyView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
        searchEmptyView.setVisibility(View.GONE);
        searchResultList = (ListView)findViewById2(R.id.merchants_search_result);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setVisibility(View.GONE);
        searchOverlay = findViewById2(R.id.merchants_overlay_search);
        searchOverlay.setOnClickListener(new SearchOverlayClickListener(this));
        searchContainer = new SearchController(false, findViewById2(R.id.search_view), new SearchViewListener(this));
    }

    /**
     * Redraws both lists, reloads the index bar letters and ends the pull-to-refresh spinner. The
     * spinner view exists only after initViews.
     */
    final void refreshViews() {
        listAdapter.notifyDataSetChanged();
        indexerBar.setData(sectionLetters);
        searchAdapter.notifyDataSetChanged();
        if(swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts a sync whose callback reloads or redraws the list when it
        // returns.
        SyncManager.SHARED.scheduleSync(new MerchantsLoadCallback(this));
    }

    public void loadMerchants() {
        // Copies the database list before grouping, then clears the old sections.
        List list = new ArrayList();
        list.addAll(AppDatabase.DB.getAllMerchants());
        List list1 = new ArrayList();
        merchantsBySection.clear();
        BaseMerchant basemerchant;
        for(Iterator iterator = list.iterator(); iterator.hasNext();) {
            basemerchant = (BaseMerchant)iterator.next();
            String s = null;
            String s1;
            // The section key is an ASCII letter in upper case, so "zeta" goes to "Z". Any other
            // first character, as in "4 Corners" or "élan", goes to "#". An empty name leaves the
            // key null, and the merchant is skipped.
            if(!basemerchant.getFullName().isEmpty())
                if(String.valueOf(basemerchant.getFullName().charAt(0)).matches("[a-zA-Z]"))
                    s = String.valueOf(basemerchant.getFullName().charAt(0)).toUpperCase(Locale.US);
                else
                    s = "#";
            s1 = s;
            if(!TextUtils.isEmpty(s1)) {
                List list2 = (List)merchantsBySection.get(s1);
                if(list2 == null) {
                    list2 = new ArrayList();
                    list1.add(s1);
                    merchantsBySection.put(s1, list2);
                }
                list2.add(basemerchant);
                // Re-sorts the section after each insert, so it ends in name order.
                Collections.sort(list2, new GroupMerchantComparator(this));
            }
        }

        // "#" sorts before letters by code unit. So it is taken out, the letters are sorted, and
        // "#" is appended last: [B, #, A] becomes [A, B, #].
        if(list1.contains("#")) {
            list1.remove("#");
            Collections.sort(list1, new SectionLetterComparator(this));
            list1.add("#");
        } else {
            Collections.sort(list1, new SectionLetterOrderComparator(this));
        }
        // Applying the result is left to UpdateMerchantIndexRunnable, which is queued only through
        // runIfAdded.
        runIfAdded(new UpdateMerchantIndexRunnable(this, list1));
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        if(viewgroup == null)
            return null;
        else
            return layoutinflater.inflate(R.layout.fragment_merchants, viewgroup, false);
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_messages_select_recipient));
        super.onDestroyView();
    }

    /**
     * Clears the selection and redraws the grouped list. It does nothing before the view is set up
     * or when no list was given.
     */
    public void onEventMainThread(ResetEvent resetevent) {
        if(selectedMerchants == null || listAdapter == null)
            return;
        selectedMerchants.clear();
        runIfAdded(new AdapterRefreshRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, and EventBus throws when an already registered subscriber
        // registers again, hence the check.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_messages_select_recipient));
        initViews();
        // The inherited flag gates the first load. It is cleared, then loadMerchants runs on a new
        // background thread.
        if(showDialogsOnError) {
            showDialogsOnError = false;
            (new Thread(new InitialLoadRunnable(this))).start();
        }
    }

    static {
        TAG = MerchantsPickerFragment.class.getName();
    }
}
