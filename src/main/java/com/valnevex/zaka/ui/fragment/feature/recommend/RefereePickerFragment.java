/*
 * Lets the user choose referral recipients from friends and phone contacts, or the News Feed
 * instead; toggleFriend keeps these two choices exclusive. onViewCreated wires the lists, header,
 * indexer and search, then starts loadFriends on a new thread. loadFriends builds alphabet and
 * phone sections and hands runnables to runIfAdded, which fill the shared sections list and
 * friendsByKey map. selectedFriends is the caller's own list from newInstance, so back navigation
 * restores it from originalSelection, and Done posts it.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.AcceptEvent;
import com.valnevex.zaka.event.FriendHolderEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.FriendSorter;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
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

public class RefereePickerFragment extends BaseFragment implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    FriendsListAdapter adapter;
    View contentView;
    private View doneButton;
    FriendSearchAdapter searchAdapter;
    EmptyStateView emptyListContainer;
    FloatingGroupExpandableListView friendsList;
    private IndexerBar indexerBar;
    /**
     * True when News Feed is the chosen target. Picking any friend sets it back to false.
     */
    boolean newsFeedSelected;
    private View newsFeedHeaderView;
    SwipeRefreshLayout refreshLayout;
    boolean refreshing;
    private TextView selectedText;
    SearchController searchContainer;
    List<Friend> searchResults;
    TextView searchEmptyText;
    ListView searchResultsList;
    View searchOverlay;
    /**
     * Maps each FriendSection id to that section's friends; parent sections map to empty lists.
     * Both this map and sections are shared by reference with FriendsListAdapter.
     */
    HashMap<Long, List<Friend>> friendsByKey;
    /**
     * Holds alphabet sections first and phone sections after them. The order also drives the
     * indexer letters.
     */
    ArrayList<FriendSection> sections;
    /**
     * Holds the list object passed to newInstance, which is changed in place so the caller sees
     * every edit.
     */
    List<Friend> selectedFriends;
    /**
     * Snapshot of the selection taken in onViewCreated. It is used to undo unconfirmed changes on
     * back or navigation.
     */
    List<Friend> originalSelection;
    /**
     * When true, updateHeader never attaches the News Feed header.
     */
    private boolean noHeader = false;

    public RefereePickerFragment() {
        super();
    }

    /**
     * Removing before adding keeps the header from being attached twice on repeated calls. The
     * false flag makes the header non-selectable as a list item, so only its own click listener
     * reacts to taps.
     */
    private void updateHeader(ExpandableListView friendsList, View newsFeedHeaderView, boolean newsFeedSelected) {
        if(friendsList != null && !noHeader) {
            friendsList.removeHeaderView(newsFeedHeaderView);
            friendsList.addHeaderView(newsFeedHeaderView, null, false);
            AppCompatCheckBox cb = (AppCompatCheckBox)newsFeedHeaderView.findViewById(R.id.checkbox);
            cb.setChecked(newsFeedSelected);
            newsFeedHeaderView.setOnClickListener(new ClearSelectionClickListener(this));
        }
    }

    /**
     * A null friend stands for the News Feed header: it clears every selected friend and flips
     * newsFeedSelected. A real friend is added or removed according to Friend.equals, and News
     * Feed is turned off. For example, with News Feed on, a null call turns it off with empty
     * text, and a second call shows "News Feed" again.
     */
    void toggleFriend(Friend friend) {
        if(friend != null) {
            if(selectedFriends.contains(friend)) {
                selectedFriends.remove(friend);
            } else {
                selectedFriends.add(friend);
            }

            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            updateSelectedText();
            newsFeedSelected = false;
        } else {
            selectedFriends.clear();
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            if(newsFeedSelected) {
                newsFeedSelected = false;
                selectedText.setText("");
            } else {
                newsFeedSelected = true;
                selectedText.setText("News Feed");
            }
        }
        updateHeader(friendsList, newsFeedHeaderView, newsFeedSelected);

        // The Done button is disabled and dimmed to 30% opacity exactly when DoneClickListener
        // would ignore a tap.
        if((!newsFeedSelected) && (selectedFriends.isEmpty())) {
            doneButton.setEnabled(false);
            doneButton.setAlpha(0.3F);
        } else {
            doneButton.setEnabled(true);
            doneButton.setAlpha(1.0F);
        }

    }

    static void access$3000(RefereePickerFragment fragment, Friend friend) {
        fragment.toggleFriend(friend);
    }

    static void access$3100(RefereePickerFragment fragment, String s) {
        fragment.filterFriends(s);
    }

    /**
     * Refills searchResults, reusing the existing list when there is one, with every friend in
     * every section whose full name contains the query. The match ignores case in the default
     * locale, and results are sorted by FriendNameComparator. For example, "an" matches "Ann Lee"
     * and "Dan".
     */
    void filterFriends(String s) {
        // With no friends loaded, the empty-state view is hidden during search, and the loop below
        // adds nothing.
        if (friendsByKey.isEmpty()) {
            emptyListContainer.hide();
        }

        String s2 = s.toLowerCase(Locale.getDefault());
        if(searchResults == null) {
            searchResults = new ArrayList();
        } else {
            searchResults.clear();
        }

        for (Iterator iterator = friendsByKey.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Iterator iterator2 = ((List) entry.getValue()).iterator();
            while (iterator2.hasNext()) {
                Friend friend = (Friend) iterator2.next();
                if (friend.getFullName().toLowerCase(Locale.getDefault()).contains(s2)) {
                    searchResults.add(friend);
                }
            }
        }

        Collections.sort(searchResults, new FriendNameComparator(this));
    }

    /**
     * Groups active friends by the first character of their trimmed name. A-Z letters become
     * upper-case titles, any other character goes to "#", and blank names are skipped. Each
     * section's list is kept sorted by FriendSorter as it grows. After sorting, a parent section
     * is put first, and the result is handed to runIfAdded only when at least one friend was
     * grouped. For example, "  bob" goes to "B", "3D Studio" to "#", and "" is skipped.
     */
    private void buildAlphabetSections() {
        HashMap map = new HashMap();
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        arraylist1.addAll(AppDatabase.DB.getAllActiveFriends());
        Friend friend;
        FriendSection section;

        for (Iterator iterator = arraylist1.iterator(); iterator.hasNext(); ) {
            friend = (Friend) iterator.next();
            String s = null;
            if (!friend.getFullName().trim().isEmpty()) {
                // The regex accepts only ASCII letters, so accented letters and digits fall into
                // "#".
                if (String.valueOf(friend.getFullName().trim().toCharArray()[0]).matches("[a-zA-Z]")) {
                    s = String.valueOf(friend.getFullName().trim().toCharArray()[0]).toUpperCase();
                } else {
                    s = "#";
                }
            }

            if (!TextUtils.isEmpty(s)) {
                section = null;
                // A linear scan finds an existing section by title. There are at most 27 sections:
                // 26 letters plus "#".
                for (Iterator iterator2 = arraylist.iterator(); iterator2.hasNext(); ) {
                    FriendSection section1 = (FriendSection) iterator2.next();
                    if (!section1.title.equals(s)) {
                        continue;
                    }
                    section = section1;
                    break;
                }

                if (section == null) {
                    section = new FriendSection();
                    section.title = s;
                    section.type = SectionType.IHL_CHILD;
                    arraylist.add(section);
                }

                // Friends are keyed by section.id, so each FriendSection needs its own id for its
                // friends to stay in a separate list.
                Object obj = (List) map.get(section.id);
                if (obj == null) {
                    obj = new ArrayList();
                    map.put(section.id, obj);
                }
                ((List) (obj)).add(friend);

                FriendSorter.sortFriends((List<Friend>) obj);
            }
        }

        // Sorting happens before the parent is inserted, so the comparator only sees letter and
        // "#" titles, and the parent stays at index 0.
        Collections.sort(arraylist, new AlphabetSectionComparator(this));

        // With no grouped friend, nothing is published and the shared section list and map stay as
        // they were.
        if(!map.isEmpty()) {
            section = new FriendSection();
            section.title = "\u2661";
            // The parent section maps to an empty list below, so it shows as a group with no
            // children. Its title still reaches the indexer.
            section.type = SectionType.IHL_PARENT;
            arraylist.add(0, section);
            arraylist1 = new ArrayList();
            map.put(section.id, arraylist1);
            runIfAdded(new AlphabetSectionsRunnable(this, arraylist, map));
        }
    }

    /**
     * Uses the same grouping as buildAlphabetSections, but over non-app contacts. It assigns the
     * PHONE_CHILD and PHONE_PARENT types and publishes through PhoneSectionsRunnable, which
     * appends instead of prepending.
     */
    private void buildPhoneSections() {
        HashMap map = new HashMap();
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        arraylist1.addAll(AppDatabase.DB.getNonZakaContacts());
        Friend friend;
        FriendSection section;

        for (Iterator iterator = arraylist1.iterator(); iterator.hasNext(); ) {
            friend = (Friend) iterator.next();
            String s = null;
            if (!friend.getFullName().trim().isEmpty()) {
                if (String.valueOf(friend.getFullName().trim().toCharArray()[0]).matches("[a-zA-Z]")) {
                    s = String.valueOf(friend.getFullName().trim().toCharArray()[0]).toUpperCase();
                } else {
                    s = "#";
                }
            }

            if (!TextUtils.isEmpty(s)) {
                section = null;
                for (Iterator iterator2 = arraylist.iterator(); iterator2.hasNext(); ) {
                    FriendSection section1 = (FriendSection) iterator2.next();
                    if (!section1.title.equals(s)) {
                        continue;
                    }
                    section = section1;
                    break;
                }

                if (section == null) {
                    section = new FriendSection();
                    section.title = s;
                    section.type = SectionType.PHONE_CHILD;
                    arraylist.add(section);
                }

                Object obj = (List) map.get(section.id);
                if (obj == null) {
                    obj = new ArrayList();
                    map.put(section.id, obj);
                }
                ((List) (obj)).add(friend);

                FriendSorter.sortFriends((List<Friend>) obj);
            }
        }

        Collections.sort(arraylist, new PhoneSectionComparator(this));

        if(!map.isEmpty()) {
            section = new FriendSection();
            section.title = "\u260f";
            section.type = SectionType.PHONE_PARENT;
            arraylist.add(0, section);
            arraylist1 = new ArrayList();
            map.put(section.id, arraylist1);
            runIfAdded(new PhoneSectionsRunnable(this, arraylist, map));
        }
    }

    /**
     * Builds indexer labels from section titles in list order, parent titles included. A null
     * section list gives the bar an empty list.
     */
    final void updateIndexerLetters() {
        ArrayList list = new ArrayList();
        if(sections != null) {
            FriendSection section;
            for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
                section = (FriendSection) iterator.next();
                list.add(section.title);
            }
        }
        indexerBar.setData(list);
    }

    /**
     * One or two friends show their names joined by ", ", and more than two show a count, such as
     * "3 Recipients". With no friends, it shows "News Feed" if that is chosen, otherwise "0
     * Recipients Selected".
     */
    private void updateSelectedText() {
        if(selectedFriends != null && selectedFriends.size() != 0) {
            StringBuilder sb = new StringBuilder();
            if(selectedFriends.size() > 2) {
                selectedText.setText(String.format("%d Recipients", new Object[]{Integer.valueOf(selectedFriends.size())}));
            } else {
                Friend friend;
                for (Iterator iterator = selectedFriends.iterator(); iterator.hasNext(); ) {
                    friend = (Friend) iterator.next();
                    sb.append(friend.getFullName());
                    sb.append(", ");
                }
                String display = sb.toString();
                // Drops the ", " appended after the last name, so "Ann, Bob, " becomes "Ann, Bob".
                selectedText.setText(display.substring(0, display.length() - 2));
            }
        } else {
            selectedText.setText(!newsFeedSelected ? "0 Recipients Selected" : "News Feed");
        }
    }

    /**
     * Stores the caller's list itself rather than a copy. A null list makes onViewCreated create a
     * fresh one and skip the originalSelection snapshot.
     */
    public static RefereePickerFragment newInstance(List<Friend> friends, boolean newsFeedSelected, boolean noHeader) {
        RefereePickerFragment fragment = new RefereePickerFragment();
        fragment.selectedFriends = friends;
        fragment.newsFeedSelected = newsFeedSelected;
        fragment.noHeader = noHeader;
        return fragment;
    }

    @Override
    public void onRefresh() {
        // The section runnables add to these, so a reload starts from empty ones.
        sections.clear();
        friendsByKey.clear();
        // Notifying the adapter right after clearing keeps stale rows from showing while the
        // reload thread rebuilds. FriendsRefreshRunnable later stops the spinner.
        adapter.notifyDataSetChanged();
        (new Thread(new LoadFriendsRunnable(this))).start();
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.reset();
        navigationBar.getTitleView().setText(R.string.referrals_to_friend);
        navigationBar.getLeftIcon().setImageResource(R.drawable.nav_back);
        navigationBar.getLeftIcon().setOnClickListener(new BackClickListener(this));
        doneButton = navigationBar.addRightTextButton(getString(R.string.done_search),new DoneClickListener(this));
        // Reads selectedFriends.isEmpty, so a non-null list must already exist, either from
        // newInstance or from onViewCreated.
        if (!newsFeedSelected && selectedFriends.isEmpty()) {
            doneButton.setEnabled(false);
            doneButton.setAlpha(0.3F);
        } else {
            doneButton.setEnabled(true);
            doneButton.setAlpha(1.0F);
        }
    }

    /**
     * Runs on the thread started by onViewCreated or onRefresh. Alphabet sections are built before
     * phone sections, each posting its own publish runnable, and FriendsRefreshRunnable is posted
     * last to update empty state and the spinner.
     */
    public void loadFriends() {
        showDefaultLoading();
        buildAlphabetSections();
        buildPhoneSections();
        runIfAdded(new FriendsRefreshRunnable(this));
        hideLoading();
    }

    @Override
    public boolean isNavigable() {
        // This mirrors BackClickListener, so any navigation that consults isNavigable also
        // discards selection changes that were never confirmed with Done.
        if(originalSelection != null && originalSelection.size() > 0) {
            selectedFriends.clear();
            selectedFriends.addAll(originalSelection);
        } else {
            selectedFriends.clear();
        }

        return super.isNavigable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null when there is no container means no view is created, and Android then
        // does not call onViewCreated.
        return container == null ? null : inflater.inflate(R.layout.fragment_select_referee, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread by EventBus. A non-null friend is added to the selection and
     * the picker closes; a null friend is ignored.
     */
    public void onEventMainThread(FriendHolderEvent event) {
        if(event.friend != null) {
            selectedFriends.add(event.friend);
            ((HomeActivity) getActivity()).popCurrentFragment();
        }
    }

    public void onEventMainThread(AcceptEvent event) {
        // The News Feed header posts AcceptEvent, and null here selects the News Feed branch of
        // toggleFriend.
        toggleFriend((Friend) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check prevents a second registration on repeated onResume calls, which EventBus
        // rejects with an exception.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_recommend_choose_rec_recipient),
                getString(R.string.custom_tracker_view), null, null, null, null);

        // A null list gets a fresh one and no snapshot, so back clears it. Otherwise the current
        // selection is copied for later restoring.
        if (selectedFriends == null)
        {
            selectedFriends = new ArrayList();
        } else {
            originalSelection = new ArrayList();
            originalSelection.addAll(selectedFriends);
        }

        emptyListContainer = new EmptyStateView(view.findViewById(R.id.empty_list_view), R.string.empty_friends);

        // Setup list
        sections = new ArrayList<FriendSection>();
        // Created before the adapter and passed to it by reference, so the section runnables only
        // need notifyDataSetChanged after changing them.
        friendsByKey = new HashMap<Long, List<Friend>>();

        friendsList = (FloatingGroupExpandableListView) view.findViewById(R.id.friends_list);
        // Inflating with the list as parent but not attached gives the header the list's layout
        // params. updateHeader then attaches it.
        newsFeedHeaderView = getActivity().getLayoutInflater().inflate(R.layout.newsfeed_picker_item, friendsList, false);
        adapter = new FriendsListAdapter(this, getActivity(), sections, friendsByKey);
        updateHeader(friendsList, newsFeedHeaderView, newsFeedSelected);
        // FloatingGroupExpandableListView takes its adapter wrapped in
        // WrapperExpandableListAdapter.
        friendsList.setAdapter(new com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter(adapter));

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.i_heart_local));

        indexerBar = (IndexerBar) this.findViewById2(R.id.alphabet_list);
        indexerBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
        // Runs while sections is still empty, so the bar starts blank until the section runnables
        // fill it.
        updateIndexerLetters();
        refreshing = false;

        // Setup search result list
        searchAdapter = new FriendSearchAdapter(this);
        contentView = view.findViewById(R.id.friends_content);
        searchEmptyText = (TextView) view.findViewById(R.id.friends_search_result_empty);
        searchEmptyText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
        searchEmptyText.setVisibility(View.GONE);

        searchResultsList = (ListView) view.findViewById(R.id.friends_search_result);
        searchResultsList.setAdapter(searchAdapter);
        searchResultsList.setVisibility(View.GONE);

        searchOverlay = view.findViewById(R.id.friends_search_overlay);
        searchOverlay.setOnClickListener(new SearchOverlayClickListener(this));

        // Setup search bar
        searchContainer = new SearchController(false, view.findViewById(R.id.search_view), new SearchCallbacks(this));

        selectedText = (TextView)findViewById2(R.id.recipient_selected);
        selectedText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
        selectedText.setVisibility(View.VISIBLE);
        selectedText.setOnClickListener(new SelectedTextClickListener(this));
        updateSelectedText();

        showDefaultLoading();

        (new Thread(new LoadFriendsRunnable(this))).start();
    }
}
