/*
 * Holds the widgets of a friend row and drives its horizontal strip of mutual friends. The
 * constructor looks up every child view at once. It gives the strip's recycler a horizontal layout
 * manager, a spacing decoration and a FriendListController that owns its contents. setFriends then
 * either shows the strip with a new list or hides it along with its header.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.fragment.feature.place.IHLPlacePhotoView;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.ItemSpacingDecoration;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.FriendListController;

import java.util.List;

public class FriendViewHolder {
    public RoundedImageView friendAvatar;
    public TextView friendName;
    public TextView userAddress;
    public ImageView addFriendButton;
    public TextView friendRequestSent;
    public View divider;
    public View mutualFriendsHeader;
    public RecyclerView mutualFriendsRecyclerView;

    private final View view;
    /**
     * Feeds the mutual-friends recycler; it is created once per holder and reused for every row
     * the holder is bound to.
     */
    private FriendListController friendsContainer;
    protected Activity activity;


    public FriendViewHolder(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        friendAvatar = (RoundedImageView) view.findViewById(R.id.friend_avatar);
        friendName = (TextView) view.findViewById(R.id.friend_name);
        userAddress = (TextView) view.findViewById(R.id.user_address);
        addFriendButton = (ImageView) view.findViewById(R.id.add_friends);
        divider = view.findViewById(R.id.divider);
        friendRequestSent = (TextView) view.findViewById(R.id.friend_request_sent);
        mutualFriendsHeader = view.findViewById(R.id.mutual_friends_header);
        // Init friends mutual container
        mutualFriendsRecyclerView = (RecyclerView) this.view.findViewById(R.id.mutual_friends_recycler_view);
        // Declares that the recycler's size does not depend on its adapter contents, so list
        // changes from updateFriends do not remeasure the strip itself.
        mutualFriendsRecyclerView.setHasFixedSize(true);
        mutualFriendsRecyclerView.setLayoutManager(new IHLPlacePhotoView.CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mutualFriendsRecyclerView.addItemDecoration(new ItemSpacingDecoration(
                ScreenUtils.dpToPx(activity, 3.0F),
                0,
                ScreenUtils.dpToPx(activity, 5.0F)));
        friendsContainer = new FriendListController(activity, mutualFriendsRecyclerView);
    }


    public void setFriends(List<Friend> friends) {
        // A null or empty list hides both the strip and its header and leaves the controller's
        // previous list untouched, so a recycled row shows no stale mutual friends.
        if(friends != null && !friends.isEmpty()) {
            mutualFriendsRecyclerView.setVisibility(View.VISIBLE);
            mutualFriendsHeader.setVisibility(View.VISIBLE);
            friendsContainer.updateFriends(friends);
        } else {
            mutualFriendsRecyclerView.setVisibility(View.GONE);
            mutualFriendsHeader.setVisibility(View.GONE);
        }
    }
}
