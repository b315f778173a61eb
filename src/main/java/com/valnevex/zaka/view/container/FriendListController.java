/*
 * Connects a RecyclerView of friends to a MutualFriendAdapter and to the tap handling in
 * FriendClickListener. The friends list is created once and handed to the adapter. Later updates
 * change its contents in place through FriendListUpdater, so the list object given to the adapter
 * is the one that gets refreshed. loadFriend starts a profile fetch whose result comes back
 * through FriendFetchCallback.
 */
package com.valnevex.zaka.view.container;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.valnevex.zaka.adapter.MutualFriendAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.view.EffectItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FriendListController {

    List<Friend> friends = new ArrayList<Friend>();
	MutualFriendAdapter adapter;

    Activity activity;
    private RecyclerView recyclerView;
    public FriendListController(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.adapter = new MutualFriendAdapter(activity, friends);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addOnItemTouchListener(new EffectItemClickListener(activity, new FriendClickListener(this, activity)));
    }

    public void loadFriend(int id) {
        ApiRequests.getPublicUserProfile(id, new FriendFetchCallback(this));
    }

    /**
     * Can be called from any thread; the copy into friends and the adapter refresh run on the UI
     * thread.
     */
    public void updateFriends(final List<Friend> friends) {
        activity.runOnUiThread(new FriendListUpdater(this, friends));
    }
}
