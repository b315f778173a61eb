/*
 * Shows a paged list of Facebook friend suggestions in a floating-group expandable list with
 * pull-to-refresh. setupViews builds the adapter over the shared friends list and starts the first
 * load. loadFriends asks the server for 30 suggestions per page, clearing the list first when the
 * offset is zero, and hands the reply to FacebookContactsCallback. The loading flag blocks
 * overlapping requests, and FriendsScrollListener reads loading, endReached and offset to fetch
 * the next page. refreshViews redraws the list, stops the refresh spinner and toggles the empty
 * view.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.FriendSearchAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.FriendGroup;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class FacebookFriendsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = FacebookFriendsFragment.class.getSimpleName();

    public static FacebookFriendsFragment newInstance() {
        return new FacebookFriendsFragment();
    }

    private FloatingGroupExpandableListView friendsList;
    private View emptyView;
    private SwipeRefreshLayout refreshLayout;
	FriendSearchAdapter adapter;

    /**
     * Shared by reference with the adapter, so filling or clearing it in place and then calling
     * notifyDataSetChanged updates the screen.
     */
    List<FriendGroup> friends;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

		return inflater.inflate(R.layout.ihl_fragment_find_facebook_friends, container, false);
	}

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);

        navigationBar.getTitleView().setText(getString(R.string.find_facebook_friends));
        navigationBar.getLeftIcon().setVisibility(View.VISIBLE);
        navigationBar.getLeftIcon().setOnClickListener(new FacebookFriendsBackClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // Closes the analytics screen that onViewCreated opened.
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_find_facebook_friends_screen));

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        unregisterEventBus();

        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_find_facebook_friends_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_myfriends_addfriend_fbaddfriends_findfbfriendresults), getString(R.string.custom_tracker_view), null, null, null, null);
        setupViews();
    }

    private void setupViews() {
        // An existing list is kept when the view is recreated, so its groups survive; only the
        // first setup allocates it.
        if (friends == null) {
            friends = new ArrayList<FriendGroup>();
        }

        adapter = new FriendSearchAdapter(getActivity(), friends);

        friendsList = (FloatingGroupExpandableListView) findViewById2(R.id.list_friends);
        friendsList.setAdapter(new WrapperExpandableListAdapter(adapter));
        friendsList.setOnScrollListener(new FriendsScrollListener(this));
        adapter.setListener(new FriendItemClickListener(this));

        refreshLayout = (SwipeRefreshLayout) findViewById2(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        emptyView = findViewById2(R.id.friends_search_result_empty);
        emptyView.setVisibility(View.GONE);
        // The first load always starts from offset zero.
        loadFriends(0);
    }

    /**
     * Offset of the page last requested; the scroll listener adds 30 to it for the next page.
     */
    int offset = 0;
    /**
     * loading guards against overlapping requests, and endReached stops the scroll listener from
     * paging.
     */
    boolean loading, endReached;

    final void loadFriends(int offset) {
        // Ignores the call while a request is in flight, so repeated scroll events don't send
        // duplicate page requests.
        if (loading) {
            return;
        }

        // Also shows the loading indicator from the list view's message queue.
        this.friendsList.post(new LoadFriendsRunnable(this));

        this.offset = offset;
        // Offset zero means starting over, as on pull to refresh, so the old groups are cleared
        // first.
        if (offset == 0) {
            runIfAdded(new ClearFriendsRunnable(this));
        }

        // Set before the request goes out, so scroll events that arrive in the meantime are
        // ignored.
        loading = true;

        showDefaultLoading();
        // The invited ids are handed to the callback together with the request.
        List<Integer> invitedIds = AppDatabase.DB.getInvitedFriendIds();
        ApiRequests.getFacebookFriendSuggestions(30, offset, new FacebookContactsCallback(this, invitedIds));
    }

    final void refreshViews() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // The empty view shows when there are no groups or the first group has no results; for
        // example, one group with an empty searchResult still counts as empty.
        if (friends == null || friends.isEmpty() || friends.get(0).searchResult == null || friends.get(0).searchResult.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

	@Override
	public void onRefresh() {
        // Pull to refresh reloads from the first page, unless a load is already running.
        loadFriends(0);
	}
}
