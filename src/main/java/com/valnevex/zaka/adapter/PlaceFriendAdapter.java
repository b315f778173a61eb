/*
 * Supplies a RecyclerView with one avatar per place friend. The adapter is declared with a raw
 * holder type, so onCreateViewHolder always builds a PlaceFriendHolder from place_friend_item.
 * onBindViewHolder casts back to that holder before bindFriend loads the friend's thumbnail.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.model.PlaceFriend;

import java.util.ArrayList;

public class PlaceFriendAdapter extends RecyclerView.Adapter {
	private Context context;
	private ArrayList<PlaceFriend> friends;
	
	public PlaceFriendAdapter(Context context, ArrayList<PlaceFriend> friends) {
		this.context = context;
		this.friends = friends;
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return friends == null ? 0 : friends.size();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int i) {
	    return createFriendHolder(parentView, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
	    bindFriend((PlaceFriendHolder) holder, i);
	}
	
	public void bindFriend(PlaceFriendHolder holder, int position) {
		PlaceFriend friend = friends.get(position);
		// Picasso shows the default avatar until the thumbnail from directLinkThumb arrives, and
		// decodes with RGB_565, two bytes per pixel and no alpha.
		Picasso.with(context)
		.load(friend.directLinkThumb)
		.placeholder(R.drawable.useravatar_home)
		.config(Bitmap.Config.RGB_565)
		.into(holder.avatar);
	}
	
	/**
	 * The view type is ignored, since every row uses the same layout.
	 */
	public PlaceFriendHolder createFriendHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.place_friend_item, viewGroup, false);
		return new PlaceFriendHolder(view);
	}
}
