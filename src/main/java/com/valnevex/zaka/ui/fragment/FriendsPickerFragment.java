/*
 * Lists contacts from AppDatabase grouped under their first letters, with a letter index bar,
 * pull-to-refresh and an overlay search. onViewCreated builds the views and starts a worker
 * thread. loadFriends groups and sorts the contacts off the main thread and passes the result to
 * IndexUpdateRunnable. Searching goes through SearchListener to filterFriends, which rebuilds
 * searchResults for SearchResultAdapter. selectedFriends is the list given to newInstance and is
 * changed in place.
 */
package com.valnevex.zaka.ui.fragment;

import android.graphics.Typeface;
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
import com.valnevex.zaka.adapter.FriendExpandableListAdapter;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.LogoutEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.FriendSorter;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.view.IndexerBar;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.SearchController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FriendsPickerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static String TAG = FriendsPickerFragment.class.getSimpleName();

    FloatingGroupExpandableListView groupList;
    FriendExpandableListAdapter adapter;
    IndexerBar indexerBar;
    /**
     * Maps each group key to the friends in that group. Keys are an uppercase ASCII letter or "#",
     * and the adapter holds this same map.
     */
    HashMap<String, List<Friend>> friendsByLetter;
    /**
     * Holds the group keys in display order, with "#" last. IndexLetterListener treats a letter's
     * position as its group position.
     */
    ArrayList<String> letters;

    /**
     * This is the same object passed to newInstance, so selection changes made here reach the
     * caller.
     */
    List<Friend> selectedFriends;
    SwipeRefreshLayout refreshLayout;

    // search section
    View contentView;
    View searchOverlay;
    TextView emptySearchText;
    ListView searchResultList;
    SearchController searchBox;
    SearchResultAdapter searchAdapter;
    List<Friend> searchResults;
    /**
     * Set true by SearchListener.onCancel and false by onRetry and onViewCreated.
     * SearchOverlayClickListener collapses the search box only while it is set.
     */
    boolean searchActive;
    /**
     * Holds the last text from SearchListener.onItemSelected, possibly empty. LayoutReadyListener
     * filters with it.
     */
    String searchText;

    EmptyStateView emptyViewHelper;

    public static FriendsPickerFragment newInstance(List<Friend> friends) {
        FriendsPickerFragment fragment = new FriendsPickerFragment();
        fragment.selectedFriends = friends;
        return fragment;
    }

    /**
     * The constraint must be non-null, since it is lowercased. Matching is a substring test on
     * lowercased full names, so "an" matches "Dana" and "ANNA".
     */
    void filterFriends(String constraint){
        if(friendsByLetter.isEmpty()){
            this.emptyViewHelper.hide();
        }

        constraint = constraint.toLowerCase(Locale.getDefault());
        // searchResults is cleared and reused. SearchResultAdapter reads the field on every call,
        // so it sees the new results.
        if(searchResults == null) {
            searchResults = new ArrayList<Friend>();
        }else{
            searchResults.clear();
        }

        for (Map.Entry<String, List<Friend>> entry : friendsByLetter.entrySet()) {
            List<Friend> friends = entry.getValue();
            for(Friend friend : friends){
                String fullName = friend.getFullName().toLowerCase(Locale.getDefault());
                if(fullName.contains(constraint)){
                    searchResults.add(friend);
                }
            }
        }

        // sort by name
        Collections.sort(searchResults, new FriendNameComparator(this));

    }

    /**
     * Pull-to-refresh reloads on a new thread, and IndexUpdateRunnable stops the spinner once the
     * load is applied.
     */
    @Override
    public void onRefresh() {
        new Thread(new LoadFriendsRunnable(this)).start();
    }

    public void loadFriends() {
        List<Friend> fullFriends = new ArrayList<>();
        fullFriends.addAll(AppDatabase.DB.getAllContacts());

        List<String> indexes = new ArrayList<String>();
        // The groups are built in a map of this load's own. The map shared with the list adapter
        // is refilled from it later, with the letters, in IndexUpdateRunnable.
        Map<String, List<Friend>> groups = new HashMap<String, List<Friend>>();

        List<Friend> gFriends;

        for (Friend friend : fullFriends) {

            // The key is the first character of the trimmed name: " alice" gives "A" and "9lives"
            // gives "#". A blank name leaves key null, so that friend is skipped.
            String key = null;
            if(!friend.getFullName().trim().isEmpty()){
                char c = friend.getFullName().trim().toCharArray()[0];
                String s = String.valueOf(c);

                // Only ASCII letters get their own group; accented letters such as "É" fall into
                // "#".
                if (s.matches("[a-zA-Z]")) {
                    key = String.valueOf(friend.getFullName().trim().toCharArray()[0]).toUpperCase();
                } else {
                    key = "#";
                }
            }

            if (!TextUtils.isEmpty(key)) {

                gFriends = groups.get(key);
                if (gFriends == null) {
                    gFriends = new ArrayList<>();

                    indexes.add(key);
                    groups.put(key, gFriends);
                }

                gFriends.add(friend);

                // The group is re-sorted after every insert, so it is in FriendSorter order once
                // the loop ends.
                FriendSorter.sortFriends(gFriends);
            }
        }

        // "#" is taken out before sorting and then appended, so it always ends up as the last
        // letter.
        if (indexes.contains("#")) {
            indexes.remove("#");
            FriendSorter.sortStrings(indexes);
            indexes.add("#");
        } else {
            FriendSorter.sortStrings(indexes);
        }

        if (groups.isEmpty()) {
            emptyViewHelper.show();
        } else {
            emptyViewHelper.hide();
        }

        // The groups, the letters, the adapter and the index bar are updated together in one
        // runnable so they match.
        runIfAdded(new IndexUpdateRunnable(this, indexes, groups));

        hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.fragment_select_referee, container, false);
    }

    /**
     * EventBus delivers this on the main thread after registration in onResume. The selection is
     * emptied in place, so the list passed to newInstance is emptied as well.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (this.selectedFriends != null && this.adapter != null) {
            this.selectedFriends.clear();
            runIfAdded(new AdapterRefreshRunnable(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check keeps repeated onResume calls from registering twice, which EventBus rejects.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.emptyViewHelper = new EmptyStateView(view.findViewById(R.id.empty_list_view), R.string.empty_friends);

        // Both collections are created here, before the adapter and index bar receive them. From
        // this point friendsByLetter is non-null, which is what LayoutReadyListener waits for.
        letters = new ArrayList<String>();
        friendsByLetter = new HashMap<String, List<Friend>>();

        adapter = new FriendExpandableListAdapter(getActivity(), letters, friendsByLetter);
        adapter.setSelectedFriends(selectedFriends);

        groupList = (FloatingGroupExpandableListView) view.findViewById(R.id.friends_list);
        groupList.setAdapter(new WrapperExpandableListAdapter(adapter));

        indexerBar = (IndexerBar) this.findViewById2(R.id.alphabet_list);
        indexerBar.setOnTouchingLetterChangedListener(new IndexLetterListener(this));

        // The bar starts with the empty letters list and is given it again after each load.
        indexerBar.setData(this.letters);

        // overlay
        this.searchActive = false;
        this.searchAdapter = new SearchResultAdapter(this);

        contentView = view.findViewById(R.id.friends_content);
        emptySearchText = (TextView)view.findViewById(R.id.friends_search_result_empty);
        Typeface tf = TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf");
        emptySearchText.setTypeface(tf);
        emptySearchText.setVisibility(View.GONE);

        searchResultList = (ListView)view.findViewById(R.id.friends_search_result);
        searchResultList.setAdapter(this.searchAdapter);
        searchResultList.setVisibility(View.GONE);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));

        searchOverlay = view.findViewById(R.id.friends_search_overlay);
        searchOverlay.setOnClickListener(new SearchOverlayClickListener(this));

        this.searchBox = new SearchController(false, view.findViewById(R.id.search_view), new SearchListener(this));

        // The loading indicator is shown before the worker starts, and loadFriends calls
        // hideLoading when it finishes.
        showDefaultLoading();
        new Thread(new ReloadFriendsRunnable(this)).start();
    }
}
