/*
 * Shows the same comment count and avatar row as CommentCountView, but with exactly three avatar
 * slots hardcoded. setCount fills the count and title, and setAvatarIds shows up to three
 * thumbnails plus a "+ n" label for the rest.
 */
package com.valnevex.zaka.view.container;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.RoundedImageView;

import java.util.ArrayList;

public class FixedCommentCountView {
	
	private static final String TAG = FixedCommentCountView.class.getSimpleName();
	
	private Activity activity;
	private TextView countText;
	private TextView titleText;
	private int count;
	
	private ArrayList<RoundedImageView> avatars = new ArrayList<RoundedImageView>();
	private TextView moreText;
    private View view;
    private int userId;
    
	public FixedCommentCountView(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
        
        countText = (TextView) view.findViewById(R.id.list_count_comment);
        titleText = (TextView) view.findViewById(R.id.list_count_comment_title);
        
        avatars.clear();
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar1));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar2));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar3));
        moreText = (TextView)view.findViewById(R.id.comment_friend_more);
        this.userId = CurrentSession.CURRENT.getUser().getUserId();
	}

	public void setCount(int count)
	{
		this.count = count;
		countText.setText(String.valueOf(count));
		// Only 1 takes the singular form.
		titleText.setText(count == 1 ? "Comment":"Comments");
	}
	
	public void setAvatarIds(ArrayList<Integer> imageIds)
	{
		view.setVisibility(View.VISIBLE);
		
		// The 3 matches the three slots collected in the constructor. For example, 5 ids draw
		// slots 0–2 and show "+ 2", while 2 ids draw slots 0–1 and hide slot 2.
		int showImageCount = Math.min(3, imageIds.size());
		int i = 0;
		while( i < showImageCount )
		{
			int imageId = imageIds.get(i);
			avatars.get(i).setVisibility(View.VISIBLE);
			// Thumbnails are resized to 36 scaled for density and center-cropped, and the shared
			// tag groups these loads for Picasso pause or cancel calls.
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
		
		// Leftover slots are hidden only in the non-overflow branch, because an overflowing list
		// fills all three.
		if( imageIds.size() > 3 )
		{			
			int moreCount = imageIds.size() - 3;
			moreText.setVisibility(View.VISIBLE);
			moreText.setText(String.format("+ %s", moreCount));
		}
		else
		{
			moreText.setVisibility(View.GONE);
			while( showImageCount < 3 )
			{
				avatars.get(showImageCount).setVisibility(View.GONE);
				++showImageCount;
			}
		}
	}

}
