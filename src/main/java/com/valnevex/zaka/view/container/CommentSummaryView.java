/*
 * Shows a comment count or a label, together with up to maxAvatars user avatars and a "+ n"
 * overflow label. Three setters fill the same four avatar slots with different image sizes.
 * setAvatarNames also makes each avatar tappable through AvatarClickListener, which calls back
 * into loadFriend when a friend is not stored locally. The activity field is package-visible so
 * that the listeners and FriendLoadCallback can reach the HomeActivity and its UI thread.
 */
package com.valnevex.zaka.view.container;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.IdName;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentSummaryView
{
	private static final String TAG = CommentSummaryView.class.getSimpleName();
	
	/**
	 * The click and callback classes cast this to HomeActivity, so it must be that activity when
	 * avatars are tappable.
	 */
	Activity activity;
	private TextView countText;
	private int count;
	/**
	 * This stays 4 when the two-argument constructor is used; all four slots are looked up in
	 * either constructor.
	 */
	private int maxAvatars = 4;
	private ArrayList<RoundedImageView> avatars = new ArrayList<RoundedImageView>();

	private TextView moreText;
	private View view;

	public CommentSummaryView(View view, Activity activity, int maxAvatars) {
		this.view = view;
		this.activity = activity;
        this.maxAvatars = maxAvatars;
        
        countText = (TextView) view.findViewById(R.id.list_count_comment);
        countText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        
        avatars.clear();
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar1));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar2));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar3));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar4));
        
        moreText = (TextView)view.findViewById(R.id.comment_friend_more);
	}

	public CommentSummaryView(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
        
        countText = (TextView) view.findViewById(R.id.list_count_comment);
        countText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        
        avatars.clear();
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar1));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar2));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar3));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar4));
        
        moreText = (TextView)view.findViewById(R.id.comment_friend_more);
	}

	public TextView getMoreText()
	{
		return moreText;
	}

	/**
	 * Fires an asynchronous public profile request; FriendLoadCallback handles the result and
	 * opens the profile on the UI thread.
	 */
	public void loadFriend(int friendId)
	{
		FriendLoadCallback callback = new FriendLoadCallback(this);
		ApiRequests.getPublicUserProfile(friendId, callback);
	}
	
	/**
	 * Uses center-cropped thumbnails scaled for density from 36. Slots past the list length are
	 * hidden unless the list overflows, in which case all slots are visible and the label shows
	 * the surplus; for example, 7 ids with a limit of 4 show "+ 3".
	 */
	public void setAvatarIds(ArrayList<Integer> imageIds)
	{
		view.setVisibility(View.VISIBLE);
		
		int showImageCount = Math.min(maxAvatars, imageIds.size());
		int i = 0;
		while( i < showImageCount )
		{
			int imageId = imageIds.get(i);
			avatars.get(i).setVisibility(View.VISIBLE);
			Picasso.with(activity)
				.load(ImageUrls.getThumbUrl(imageId))
				.placeholder(R.drawable.useravatar_home)
				.resize(ScreenUtils.scaleForDensity(36),ScreenUtils.scaleForDensity(36))
				.centerCrop()
				.tag("newsfeed_image_loading_tag")
				.config(Bitmap.Config.RGB_565)
				.into(avatars.get(i));
			
			++i;
		}
		
		if( imageIds.size() > this.maxAvatars )
		{			
			int moreCount = imageIds.size() - maxAvatars;
			moreText.setVisibility(View.VISIBLE);
			moreText.setText(String.format("+ %s", moreCount));
		}
		else
		{
			moreText.setVisibility(View.GONE);
			while( showImageCount < maxAvatars )
			{
				avatars.get(showImageCount).setVisibility(View.GONE);
				++showImageCount;
			}
		}
	}

	public void setAvatarNames(List<IdName> imageIds)
	{
		view.setVisibility(View.VISIBLE);
		
		// Stores the full list size, not the number of avatars drawn.
		this.count = imageIds.size();
		
		int showImageCount = Math.min(this.maxAvatars, imageIds.size());
		int i = 0;
		while( i < showImageCount )
		{
			int imageId = imageIds.get(i).getImageId();
			int userId = imageIds.get(i).getId();
			
			avatars.get(i).setVisibility(View.VISIBLE);
			// fit() sizes the image to the avatar view's measured bounds instead of to a fixed
			// size.
			Picasso.with(activity)
				.load(ImageUrls.getThumbUrl(imageId))
				.placeholder(R.drawable.useravatar_home)
				.fit()
				.tag("newsfeed_image_loading_tag")
				.config(Bitmap.Config.RGB_565)
				.into(avatars.get(i));
			
			// The listener carries the entry's id, which is used as a user id for the profile
			// lookup.
			avatars.get(i).setOnClickListener(new AvatarClickListener(this, userId));
			
			++i;
		}
		
		// As in setAvatarIds, unused slots are hidden so that a reused view shows no avatars from
		// an earlier, longer list.
		if( imageIds.size() > this.maxAvatars )
		{			
			int moreCount = imageIds.size() - maxAvatars;
			moreText.setVisibility(View.VISIBLE);
			moreText.setText(String.format("+ %s", moreCount));
		}
		else
		{
			moreText.setVisibility(View.GONE);
			while( showImageCount < maxAvatars )
			{
				avatars.get(showImageCount).setVisibility(View.GONE);
				++showImageCount;
			}
		}
	}

	public void setPlaceFriendsLabel()
	{
		// Replaces the count text with a label taken from string resources, whereas
		// setFriendsLabel writes a hardcoded English label.
		countText.setText(activity.getString(R.string.search_place_friends_with_this_place));
	}

	public void setVisibility(int visibility)
	{
		view.setVisibility(visibility);
	}

	/**
	 * Works like setAvatarIds but with thumbnails scaled for density from 24.
	 */
	public void setSmallAvatarIds(ArrayList<Integer> imageIds) {
		view.setVisibility(View.VISIBLE);

		int showImageCount = Math.min(maxAvatars, imageIds.size());
		int i = 0;
		while (i < showImageCount) {
			int imageId = imageIds.get(i);
			avatars.get(i).setVisibility(View.VISIBLE);
			Picasso.with(activity)
					.load(ImageUrls.getThumbUrl(imageId))
					.placeholder(R.drawable.useravatar_home)
					.resize(ScreenUtils.scaleForDensity(24),ScreenUtils.scaleForDensity(24))
					.centerCrop()
					.tag("newsfeed_image_loading_tag")
					.config(Bitmap.Config.RGB_565)
					.into(avatars.get(i));

			++i;
		}

		if (imageIds.size() > this.maxAvatars) {
			int moreCount = imageIds.size() - maxAvatars;
			moreText.setVisibility(View.VISIBLE);
			moreText.setText(String.format("+ %s", moreCount));
		} else {
			moreText.setVisibility(View.GONE);
			while (showImageCount < maxAvatars) {
				avatars.get(showImageCount).setVisibility(View.GONE);
				++showImageCount;
			}
		}
	}

	public void setFriendsLabel()
	{
		countText.setText("Friends with this Place");
	}

	public void setCount(int count)
	{
		this.count = count;
		// The number appears in bold black on the first line and the word on the second; for
		// example, 1 renders as "1" over "Comment" and 0 as "0" over "Comments".
		countText.setText(Html.fromHtml(String.format("<font color='black'><b>%s</b></font><br />%s", count, count == 1 ? "Comment" : "Comments")));
	}
}
