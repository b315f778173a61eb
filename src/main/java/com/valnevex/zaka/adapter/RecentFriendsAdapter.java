/*
 * Shows recent friends as RecyclerView items, each with a density-scaled avatar loaded by Picasso
 * and a name. onCreateViewHolder and onBindViewHolder forward to the public createFriendHolder and
 * bindFriend, which callers can also use directly. A null friends list gives zero items.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.RecentFriend;
import com.valnevex.zaka.utils.ScreenUtils;

import java.util.List;

public class RecentFriendsAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<RecentFriend> friends;

  public RecentFriendsAdapter(Context context, List<RecentFriend> friends) {
    this.context = context;
    this.friends = friends;
  }

  @Override
  public int getItemCount() {
    return friends == null ? 0 : friends.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // The view type is ignored, so every item uses the same layout.
    return createFriendHolder(viewGroup, i);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindFriend((RecentFriendHolder) viewHolder, position);
  }

  public void bindFriend(RecentFriendHolder holder, int position) {
    RecentFriend friend = friends.get(position);
    // A null friend passes a null path, so Picasso shows only the placeholder. Otherwise the
    // thumbnail is resized to 50 density-scaled pixels square and centre-cropped.
    Picasso.with(context).load(friend == null ? null : ImageUrls.getThumbUrl(friend.getImageID()))
      .placeholder(R.drawable.useravatar_home)
      .resize(ScreenUtils.scaleForDensity(50), ScreenUtils.scaleForDensity(50))
      .centerCrop().config(Bitmap.Config.RGB_565).into(holder.avatarView);
    if (friend != null) {
      if (!TextUtils.isEmpty(friend.getName())) {
        holder.nameView.setText(friend.getName());
      }
    }
  }

  public RecentFriendHolder createFriendHolder(ViewGroup parent, int position) {
    // Inflating against the parent with attachToRoot false gives correct layout params and leaves
    // attaching the view to RecyclerView.
    View friendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_recent_friend_item, parent, false);
    return new RecentFriendHolder(friendView);
  }
}
