/*
 * Shows the user's pending friend requests in a pull-to-refresh list and acts on them. The
 * fragment is itself the callback for the pending-friends request. onSuccess parses, filters,
 * caches and sorts the entries into the shared friends list, which the adapter reads directly, and
 * ListRefreshRunnable then redraws it. Accept and remove actions arrive as EventBus events and
 * reach the server through FriendAcceptCallback and FriendDeleteThread. A swipe or an OpenEvent
 * clears the list and loads it again. The fragment registers with EventBus in its constructor and
 * unregisters in onDetach.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.FriendRequestAdapter;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.FriendAddedEvent;
import com.valnevex.zaka.event.FriendRemovedEvent;
import com.valnevex.zaka.event.OpenEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.FriendSorter;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class FriendRequestsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResponseCallback {

    public static final String TAG = FriendRequestsFragment.class.getSimpleName();

    private EmptyStateView emptyStateView;
    private ListView listView;
    FriendRequestAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Shared with the adapter and with the helper runnables in this package. It is null until the
     * first onViewCreated and survives view recreation, so an existing list is shown again without
     * reloading.
     */
    List<Friend> friends;

    public static FriendRequestsFragment newInstance() {
        return new FriendRequestsFragment();
    }

    /**
     * Registering here means every new instance receives events before it is attached or has a
     * view. The OpenEvent handler guards against that by checking friends for null.
     */
    public FriendRequestsFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupBackButton(NavigationBar bar) {
        super.setupBackButton(bar);
        bar.getTitleView().setText("Friend Requests");
        bar.getLeftIcon().setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container, no view is created.
        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.fragment_friends_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "Start UserProfileRequestFragment");
        if (friends == null) {
            friends = new ArrayList<Friend>();
        }
        listView = (ListView) findViewById2(R.id.list_friends);
        emptyStateView = new EmptyStateView(findViewById2(R.id.empty_list_view), R.string.empty_friends_request);
        emptyStateView.hide();
        adapter = new FriendRequestAdapter(getActivity(), friends);
        listView.setAdapter(adapter);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        // An empty list triggers a fresh load. A list kept from an earlier view is redrawn at once
        // and the loading indicator is hidden.
        if (friends.size() == 0) {
            showDefaultLoading();
            loadRequests();
        } else {
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the EventBus registration in the constructor.
        unregisterEventBus();
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONArray)) {
            // A non-array reply is wrapped in an ApiException carrying the response text and then
            // handled like any other failure.
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        } else {
            List<Friend> newFriends = new ArrayList<Friend>();
            JSONArray friendJsonArray = (JSONArray) response;
            if (friendJsonArray != null && friendJsonArray.length() > 0) {
                for (int i = 0, count = friendJsonArray.length(); i < count; i++) {
                    JSONObject friendJson;
                    Friend friend;
                    try {
                        friendJson = friendJsonArray.getJSONObject(i);
                        friend = GsonProvider.getGson().fromJson(friendJson.toString(), Friend.class);
                        // Entries with an empty full name are dropped and never cached. Each kept
                        // entry is saved locally under type 1 as soon as it is parsed.
                        if (!TextUtils.isEmpty(friend.getFullName())) {
                            newFriends.add(friend);
                            AppDatabase.DB.saveFriendType(friend, 1);
                        }
                    } catch (JSONException e) {
                        // A malformed entry is skipped and the remaining entries still load.
                        continue;
                    }
                }
            }
            // Only the new batch is sorted before it is appended. Every path that calls
            // loadRequests empties friends first, so after a load the whole list is in sorted
            // order.
            if (!newFriends.isEmpty()) {
                FriendSorter.sortFriends(newFriends);
            }
            if (!newFriends.isEmpty()) {
                friends.addAll(newFriends);
            }
            // The adapter notification and the empty view are deferred through runIfAdded rather
            // than touched from the callback directly.
            runIfAdded(new ListRefreshRunnable(this));
        }
    }

    /**
     * Hides the loading indicator in both cases. When isEmpty is true, the empty-state message is
     * shown instead of the list.
     */
    void updateEmptyView(boolean isEmpty) {
        hideLoading();
        if (isEmpty) {
            emptyStateView.show();
        } else {
            emptyStateView.hide();
        }
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        // A failure leaves friends unchanged, and the empty view reflects whatever the list
        // already holds.
        runIfAdded(new EmptyStateRunnable(this));
    }

    @Override
    public void onRefresh() {
        // Clearing first means a failed reload leaves the list empty, so the empty view appears.
        showDefaultLoading();
        friends.clear();
        loadRequests();
    }

    private void loadRequests() {
        ApiRequests.getPendingFriends(this);
    }

    public void onEventMainThread(OpenEvent event) {
        // Before the first view there is no list yet; onViewCreated loads it then.
        if (friends == null) {
            return;
        }
        showDefaultLoading();
        friends.clear();
        loadRequests();
    }

    public void onEventMainThread(FriendAddedEvent event) {
        if (event.friend != null) {
            // Events that carry no friend are ignored, and the same holds for removals.
            acceptFriend(event.friend);
        }
    }

    public void onEventMainThread(FriendRemovedEvent event) {
        if (event.friend != null) {
            deleteFriend(event.friend);
        }
    }

    private void acceptFriend(Friend friend) {
        // The indicator stays up until FriendAcceptCallback hides it.
        showDefaultLoading();
        ApiRequests.addFriend(friend.getUserID(), new FriendAcceptCallback(this, friend));
    }

    private void deleteFriend(Friend friend) {
        // The remove request runs on its own thread, and unlike accept, no loading indicator is
        // shown first.
        new FriendDeleteThread(this, friend).start();
    }

    /**
     * The sync starts on a new thread. When it succeeds, FriendsReloadCallback posts a LoadEvent.
     */
    final void reloadFriends() {
        new Thread(new FriendsReloadRunnable(this)).start();
    }
}
