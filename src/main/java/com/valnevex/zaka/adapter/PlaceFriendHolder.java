/*
 * Keeps the avatar ImageView of one friend row, found once when the holder is created so binding
 * skips the lookup.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valnevex.zaka.R;

public class PlaceFriendHolder extends RecyclerView.ViewHolder {
	public ImageView avatar;
	
	public PlaceFriendHolder(View view) {
		super(view);
		this.avatar = (ImageView) view.findViewById(R.id.friend_avatar);
	}
}
