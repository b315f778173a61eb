/*
 * Shows a comment count with a singular or plural title, plus a row of commenter avatars loaded
 * with Picasso and a "+ n" label for commenters beyond the avatar limit. The constructor looks up
 * the avatar views once, and setAvatarIds then shows, loads or hides them for each new list.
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

public class CommentCountView {
	
	private static final String TAG = CommentCountView.class.getSimpleName();
	
	private Activity activity;
	private TextView countText;
	private TextView titleText;
	private int count;

    private int maxAvatars = 4;
    private ArrayList<RoundedImageView> avatars = new ArrayList<RoundedImageView>();
    private TextView moreText;
    private View view;
    private int userId;
    
	/**
	 * maxAvatars must be set before bindViews, which reads it to decide whether a fourth avatar
	 * slot is collected; only three or four slots are ever looked up.
	 */
	public CommentCountView(View view, Activity activity, int maxAvatars) {
        this.maxAvatars = maxAvatars;

        bindViews(view, activity);
    }
	
    private void bindViews(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
        
        countText = (TextView) view.findViewById(R.id.list_count_comment);
        titleText = (TextView) view.findViewById(R.id.list_count_comment_title);
        
        avatars.clear();
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar1));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar2));
        avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar3));
        if (maxAvatars > 3) {
            avatars.add((RoundedImageView)view.findViewById(R.id.comment_friend_avatar4));
        }
        moreText = (TextView)view.findViewById(R.id.comment_friend_more);
        this.userId = CurrentSession.CURRENT.getUser().getUserId();
	}

	public void setCount(int count)
	{
		this.count = count;
		countText.setText(String.valueOf(count));
		// Exactly 1 gets the singular title; 0 and every other value get "Comments".
		titleText.setText(count == 1 ? "Comment":"Comments");
	}
	
	public void setAvatarIds(ArrayList<Integer> imageIds)
	{
		view.setVisibility(View.VISIBLE);
		
		// Only the first maxAvatars ids are drawn. For example, 6 ids with a limit of 4 load slots
		// 0–3 and set the label to "+ 2".
		int showImageCount = Math.min(maxAvatars, imageIds.size());
		int i = 0;
		while( i < showImageCount )
		{
			int imageId = imageIds.get(i);
			avatars.get(i).setVisibility(View.VISIBLE);
			// The shared tag lets all these loads be paused or cancelled as a group through
			// Picasso.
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
		
		// When the list overflows, every slot is already visible. Otherwise the unused slots are
		// hidden, because the views are reused and may still show avatars from an earlier, longer
		// list.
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

}
