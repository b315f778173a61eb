/*
 * Shows a sorted friend list in a RecyclerView through FriendListController. With no friend set,
 * it reads the active friends from AppDatabase straight away. With a friend, it shows loading and
 * calls PlaceApi.getRecentFriendsInCommon with itself as the callback. onSuccess parses the JSON
 * reply and onError substitutes an empty list. Both hand their result to showFriends through
 * runIfAdded, and showFriends sorts the list, passes it to the controller and toggles the empty
 * state. The friend field also chooses the title, the empty message and whether a requests button
 * is added.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.FriendSorter;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.FriendListController;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * All friends of the session user (from the contact table), or, for another user's profile, the
 * friends that user has in common with the session user (from the server). A tap opens the
 * friend's profile.
 */
public class FriendListFragment extends BaseFragment implements ResponseCallback {

    /**
     * Null selects the session user's own list; it is set only through newInstance(Friend).
     */
    Friend friend;
    private FriendListController controller;
    private EmptyStateView emptyStateView;

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    public static FriendListFragment newInstance(Friend friend) {
        FriendListFragment fragment = new FriendListFragment();
        fragment.friend = friend;
        return fragment;
    }

    @Override
    public void setupBackButton(NavigationBar bar) {
        super.setupBackButton(bar);
        // The other user's name, or the fixed friend-list title for the user's own list.
        bar.getTitleView().setText(friend == null ? getString(R.string.friend_list_title) : friend.getFullName());
        // The own list leads on to the pending friend requests.
        if (friend == null) {
            bar.addRightTextButton(getString(R.string.friend_requests_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).showFragment(FriendRequestsFragment.newInstance());
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = (RecyclerView) findViewById2(R.id.list_friends);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        controller = new FriendListController(getActivity(), list);
        // Each mode has its own empty message resource.
        emptyStateView = new EmptyStateView(findViewById2(R.id.empty_list_view), friend == null ? R.string.ihl_no_friend : R.string.ihl_friend_private);
        // Stays hidden until showFriends knows whether the list is empty, so it cannot appear
        // during the server call.
        emptyStateView.hide();
        if (friend == null) {
            showFriends(AppDatabase.DB.getAllActiveFriends());
        } else {
            showDefaultLoading();
            // The reply comes back through onSuccess or onError below.
            PlaceApi.getRecentFriendsInCommon(friend.getUserID(), this);
        }
    }

    void showFriends(List<Friend> friends) {
        hideLoading();
        // Sorts in place, so the caller's list is reordered before the controller gets it.
        FriendSorter.sortFriends(friends);
        controller.updateFriends(friends);
        if (friends.isEmpty()) {
            emptyStateView.show();
        } else {
            emptyStateView.hide();
        }
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        // A failed request shows the empty-state message instead of an alert.
        runIfAdded(new Runnable() {
            @Override
            public void run() {
                showFriends(new ArrayList<Friend>());
            }
        });
    }

    @Override
    public void onSuccess(Object response) {
        final List<Friend> friends = new ArrayList<Friend>();
        // Any reply other than a JSONArray leaves the list empty.
        if (response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            for (int i = 0; i < array.length(); i++) {
                // Each element's JSON text is deserialized into a Friend, and null results are
                // skipped.
                Friend f = GsonProvider.getGson().fromJson(array.optString(i), Friend.class);
                if (f != null) {
                    friends.add(f);
                }
            }
        }
        // Parsing happens here, and only the display step goes through runIfAdded; friends is
        // final so the anonymous Runnable can capture it.
        runIfAdded(new Runnable() {
            @Override
            public void run() {
                showFriends(friends);
            }
        });
    }
}
