/*
 * Backs an ExpandableListView of friend search results, grouped under headers. Group headers show
 * the group name and force their group open. Child rows show avatar, name, location and mutual
 * friends, plus either an add button or a "request sent" label taken from the local database. The
 * helper listeners and callbacks reach back into this adapter through its package-private listener
 * and activity fields, as well as sendFriendRequest and trackFriendRequest.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.FriendViewHolder;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.FriendGroup;
import com.valnevex.zaka.sync.MixpanelTracker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendSearchAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<FriendGroup> groups;
	/**
	 * Package-private, so FriendItemClickListener can read it on each tap; it may be null, and row
	 * taps are then ignored.
	 */
	OnFriendClickListener listener;
	/**
	 * Must be an Activity, because the failure callback uses runOnUiThread on it.
	 */
	Activity activity;

	public FriendSearchAdapter(Activity activity,List<FriendGroup> list) {
		this.groups = list;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * The callback keeps the friend and the holder, so it can save the friend on success or reset
	 * that row's views on failure.
	 */
	void sendFriendRequest(Friend friend, FriendViewHolder holder){
		ApiRequests.addFriend(friend.userID, new FriendRequestCallback(this,friend, holder));
	}

	/**
	 * If building the JSON throws, the event is still tracked, with whatever parameters were added
	 * before the failure.
	 */
	void trackFriendRequest(String AndroidObjectName, int friendID){
		JSONObject mixpanelParams = new JSONObject();
		try {
			mixpanelParams.put("AndroidObjectName", AndroidObjectName);
			mixpanelParams.put("FriendUserID", friendID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MixpanelTracker.INSTANCE.track("Send Friend Request", mixpanelParams);
	}

	public void setListener(OnFriendClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A null or empty group list returns null; otherwise both positions must be in range.
		return groups != null && !groups.isEmpty() ? groups.get(groupPosition).searchResult.get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		final FriendViewHolder holder;
		View view = convertView;
		
		if(view == null){
			view = inflater.inflate(R.layout.ihl_friend_search_item, parent, false);
			// The holder is created once per inflated row and reused through the view tag when
			// ListView recycles the row.
			holder = new FriendViewHolder(activity, view);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}
		
		FriendGroup friendGroup = (FriendGroup) groups.get(groupPosition);
		final Friend friend = friendGroup.searchResult.get(childPosition);

		// The row counts as already requested if either the self-confirmed flag or friend type 3
		// is stored locally. Without this, a recycled row would keep the previous friend's button
		// state.
		if(AppDatabase.DB.isSelfConfirmed(friend.userID) || AppDatabase.DB.hasFriendType(friend.userID, 3)){
			holder.friendRequestSent.setVisibility(View.VISIBLE);
			holder.addFriendButton.setVisibility(View.GONE);
		} else {
			holder.friendRequestSent.setVisibility(View.GONE);
			holder.addFriendButton.setVisibility(View.VISIBLE);
		}

		// no divider below the last item of a group
		holder.divider.setVisibility(childPosition == friendGroup.searchResult.size() - 1 ? View.GONE : View.VISIBLE);

		Picasso.with(activity).load(ImageUrls.getThumbUrl(friend.getImageID()))
				.placeholder(R.drawable.useravatar_home)
				.config(Bitmap.Config.RGB_565)
				.into(holder.friendAvatar);
		// An empty full name is shown as "No Name".
		holder.friendName.setText(!friend.getFullName().isEmpty() ? friend.getFullName() : "No Name");
		holder.userAddress.setText(friend.getLocation());
		holder.setFriends(friend.getListMutualFriends());

		// New listeners are attached on every bind, because the recycled holder may now show a
		// different friend. The old listener would act on the wrong person.
		holder.addFriendButton.setOnClickListener(new FriendAddClickListener(this, holder, friend));

		view.setOnClickListener(new FriendItemClickListener(this, friend));

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or a null or empty result list gives 0 children, so such a group shows only
		// its header.
		return (groups.get(groupPosition) != null && 
				groups.get(groupPosition).searchResult != null && 
				!groups.get(groupPosition).searchResult.isEmpty())
				? groups.get(groupPosition).searchResult.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups != null && !groups.isEmpty() ? groups.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// getGroup returns null only for a null or empty list, and in that case getGroupCount is
		// 0, so this is not reached.
		FriendGroup friendGroup = (FriendGroup) getGroup(groupPosition);
		final String title = friendGroup.name;
		View view = convertView;

		GroupHeaderHolder holder;
		if(view == null){
			view = LayoutInflater.from(activity).inflate(R.layout.ihl_merchants_search_item_header, parent, false);
			holder = new GroupHeaderHolder(this);
			holder.titleView = (TextView) view.findViewById(R.id.merchants_item_header);
			view.setTag(holder);
		} else {
			holder = (GroupHeaderHolder) view.getTag();
		}
		holder.titleView.setText(title);

		// groups are always shown expanded
		((ExpandableListView)parent).expandGroup(groupPosition);
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are plain positions, which change when the groups list changes, so they are reported
		// as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
}
