/*
 * Profile header section showing a horizontal strip of friends. For the user's own profile, bind
 * reads recent friends from the local database and sets showBadge. For another profile it requests
 * that user's public profile, and FriendPrivacyCallback receives the reply. updateFriends refills
 * the shared list and posts FriendsUpdateTask to the UI thread. The header and view-all titles
 * switch between own-profile and mutual-friend wording.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.RecentFriendsAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.RecentFriend;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.view.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class IHLProfileSectionRecentFriends extends ProfileHeaderSectionView {
    /**
     * Shared with the adapter, so updateFriends refills it in place rather than assigning a new
     * list.
     */
    List<RecentFriend> friends;
    private Activity activity;
    private RecyclerView friendList;
    RecentFriendsAdapter adapter;
    RecentFriendListener listener;
    View friendView;
    /**
     * Copies the showFriendList flag given to bind.
     */
    boolean showBadge;

    public IHLProfileSectionRecentFriends(Context context) {
        super(context);
    }

    public IHLProfileSectionRecentFriends(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IHLProfileSectionRecentFriends(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void loadFriends(int friendUserId) {
        // The same id is passed to FriendPrivacyCallback along with the request.
        ApiRequests.getPublicUserProfile(friendUserId, new FriendPrivacyCallback(this, friendUserId));
    }

    /**
     * Clears and refills the list the adapter holds. The activity must already be set, which bind
     * does before calling this. The list changes on the calling thread, and FriendsUpdateTask then
     * runs on the UI thread.
     */
    void updateFriends(List<RecentFriend> recentFriends) {
        this.friends.clear();
        this.friends.addAll(recentFriends);
        this.activity.runOnUiThread(new FriendsUpdateTask(this));
    }

    private void initViews() {
        hide();
        setupList();
    }

    /**
     * Reached from onFinishInflate through initViews, so the list exists before bind or
     * updateFriends use it.
     */
    private void setupList() {
        this.friendView = findViewById(R.id.friend_view);
        this.friendView.setVisibility(View.GONE);
        this.friends = new ArrayList<>();
        this.adapter = new RecentFriendsAdapter(this.context, this.friends);
        this.friendList = (RecyclerView) findViewById(R.id.list_friends);
        this.friendList.setHasFixedSize(true);
        this.friendList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.friendList.addItemDecoration(new ItemSpacingDecoration(ScreenUtils.dpToPx(this.context, 5.0F), ScreenUtils.dpToPx(this.context, 5.0F)));
        this.friendList.setAdapter(this.adapter);
        this.friendList.addOnItemTouchListener(new EffectItemClickListener(this.context, new RecentFriendClick(this)));
    }

    /**
     * showFriendList drives isMyProfile, showBadge and both titles. When true, it uses the
     * recent-friend header and the my-profile view-all title, and reads friends from AppDatabase
     * with arguments 10 and 0. When false, it uses the mutual header and the friend view-all
     * title, and loads friends for userId over the network.
     */
    public void bind(Activity activity, int userId, int userFriendsCount, boolean showFriendList) {
        int viewAllTitleRes;
        this.activity = activity;
        this.isMyProfile = showFriendList;
        this.showBadge = showFriendList;
        int headerTitleRes = showFriendList ? R.string.ihl_user_profile_recent_friend : R.string.ihl_friend_profile_mutual;
        setHeaderTitle(headerTitleRes);
        if (showFriendList) {
            viewAllTitleRes = R.string.my_profile_view_all;
        } else {
            viewAllTitleRes = R.string.friend_view_all;
        }
        setViewAllTitle(viewAllTitleRes);
        if (showFriendList) {
            updateFriends(AppDatabase.DB.getRecentFriends(10, 0));
        } else {
            loadFriends(userId);
        }
        setViewAllCount(userFriendsCount);
    }

    @Override
    protected boolean isViewAllVisible() {
        return true;
    }

    @Override
    protected void onHeaderClick() {
        if (this.listener != null) {
            this.listener.onSeeAllFriends();
        }
    }

    @Override
    protected void onEmptyButtonClick() {
        if (this.listener != null) {
            this.listener.onAddFriend();
        }
    }

    @Override
    protected int getEmptyViewButtonTitle() {
        return R.string.ihl_user_profile_search_for_friends;
    }

    @Override
    protected int getEmptyViewDescription() {
        return R.string.ihl_user_profile_search_for_them;
    }

    @Override
    protected int getEmptyViewTitle() {
        return R.string.ihl_user_profile_no_friends_yet;
    }

    @Override
    protected int getHeaderCountColor() {
        return R.color.ihl_profile_header_number_friend;
    }

    @Override
    protected int getHeaderIcon() {
        return R.drawable.ihl_friend_icon;
    }

    @Override
    protected int getHeaderTitle() {
        // Static default; bind replaces the shown header through setHeaderTitle.
        return R.string.ihl_user_profile_recent_friend;
    }

    protected int getNotificationNumber() {
        // Reads countPendingRequests from AppDatabase on each call, with no caching.
        return AppDatabase.DB.countPendingRequests();
    }

    public View getViewAllView() {
        return this.viewAllButton;
    }

    public void updateBadge() {
        // Does nothing until bind has set the activity; after that, BadgeUpdateTask runs on the UI
        // thread.
        if (this.activity != null) {
            this.activity.runOnUiThread(new BadgeUpdateTask(this));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setClickListener(RecentFriendListener listener) {
        this.listener = listener;
    }
}
