/*
 * RecyclerView holder for a recent-friend item that finds the avatar and name views once and gives
 * the name a bold typeface, so binding only has to set content.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.view.RoundedImageView;

public class RecentFriendHolder extends RecyclerView.ViewHolder {

  public RoundedImageView avatarView;
  public TextView nameView;

  public RecentFriendHolder(View itemView) {
    super(itemView);
    avatarView = (RoundedImageView) itemView.findViewById(R.id.user_avatar);
    nameView = (TextView) itemView.findViewById(R.id.user_name);
    nameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
  }
}
