/*
 * Brings the recommendation screen's widgets in line with the fragment's state: the place's public
 * flag, isPlaceShared, photoPath and the friends list. It sets, in order, the newsfeed toggle
 * image, the photo preview and its edit buttons, the post button, which container is visible, the
 * Facebook share box and the recipient label. For a non-public place it forces isPlaceShared to
 * false before the later checks read it. It calls loadFriends whenever posting is possible.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Friend;

import java.io.File;

class RefreshViewsTask implements Runnable
{
	final RecommendationFragment fragment;
	
	RefreshViewsTask(RecommendationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void run()
	{
		// A null place is treated as public, so the toggle shows its selected or plain image
		// according to isPlaceShared.
		if ((this.fragment.place != null) && (!this.fragment.place.isPublic()))
		{
			this.fragment.isPlaceShared = false;
			this.fragment.chooseNewsfeedButton.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.chose_post_news_feed_disable));	
		}
		else
		{
			this.fragment.chooseNewsfeedButton.setImageDrawable(this.fragment.isPlaceShared ? this.fragment.getResources().getDrawable(R.drawable.chose_post_news_feed_selected) : this.fragment.getResources().getDrawable(R.drawable.chose_post_news_feed));	
		}
		
		// With a photo chosen, the file is decoded as RGB_565, two bytes per pixel instead of
		// four, and the edit, change and remove controls become usable; without one, the
		// placeholder is shown and edit and change are dimmed to 35% and disabled.
		if (!TextUtils.isEmpty(this.fragment.photoPath))
		{
			Picasso.with(this.fragment.getActivity()).load(new File(this.fragment.photoPath)).placeholder(R.drawable.ihl_recommend_upload_photo).config(Bitmap.Config.RGB_565).into(this.fragment.photoView);
			this.fragment.photoView.setEnableAutoHighlight(false);
			this.fragment.editPhoto.setAlpha(1.0F);
			this.fragment.changePhoto.setAlpha(1.0F);
			this.fragment.editPhoto.setEnabled(true);
			this.fragment.changePhoto.setEnabled(true);
			this.fragment.removePhoto.setVisibility(View.VISIBLE);
		}
		else
		{
			this.fragment.photoView.setImageResource(R.drawable.ihl_recommend_upload_photo);
			this.fragment.photoView.setEnableAutoHighlight(true);
			this.fragment.editPhoto.setAlpha(0.35F);
			this.fragment.changePhoto.setAlpha(0.35F);
			this.fragment.editPhoto.setEnabled(false);
			this.fragment.changePhoto.setEnabled(false);
			this.fragment.removePhoto.setVisibility(View.GONE);
		}

		// Posting needs either a newsfeed share or at least one friend.
		if (this.fragment.isPlaceShared || (this.fragment.friends.size() > 0))
		{
			this.fragment.postButton.setEnabled(true);
			this.fragment.loadFriends();
		}
		else
		{
			this.fragment.postButton.setEnabled(false);
		}
			
		// Friends take precedence: with any friend the recipient row and its dividers replace the
		// newsfeed container.
		if (this.fragment.friends.size() > 0)
		{
			this.fragment.newsfeedsContainer.setVisibility(View.GONE);
			this.fragment.recipientContainer.setVisibility(View.VISIBLE);
			this.fragment.dividerBelow.setVisibility(View.VISIBLE);
			this.fragment.dividerAbove.setVisibility(View.VISIBLE);
		}
		else
		{
			this.fragment.newsfeedsContainer.setVisibility(View.VISIBLE);
			this.fragment.recipientContainer.setVisibility(View.GONE);
			this.fragment.dividerBelow.setVisibility(View.GONE);
			this.fragment.dividerAbove.setVisibility(View.GONE);
		}
		
		if (this.fragment.isPlaceShared)
		{
			this.fragment.findViewById2(R.id.share_facebook_container).setAlpha(1.0F);
			this.fragment.shareFacebookBox.setEnabled(true);
			this.fragment.recipientName.setText(this.fragment.getString(R.string.ihl_recommend_post_on_newsfeed));
		}
		else
		{
			this.fragment.findViewById2(R.id.share_facebook_container).setAlpha(0.6F);
			this.fragment.shareFacebookBox.setEnabled(false);
			
			// With no friends the recipient name and avatar are left unchanged; with two or more
			// the label shows the count, e.g. 3 friends give 3 Recipients, plus a group icon; with
			// exactly one, that friend's name and thumbnail are shown.
			if (this.fragment.friends.size() != 0)
			{
				if (this.fragment.friends.size() > 1)
				{
					this.fragment.recipientName.setText(String.format("%d Recipients", new Object[] { Integer.valueOf(this.fragment.friends.size()) }));
					this.fragment.recipientAvatar.setImageResource(R.drawable.ic_mutil_recipients);
				}
				else
				{
					Friend friend = (Friend)this.fragment.friends.get(0);
					if (friend != null)
					{
						this.fragment.recipientName.setText(friend.getFullName());
						Picasso.with(this.fragment.getActivity()).load(ImageUrls.getThumbUrl(friend.getImageID())).placeholder(R.drawable.useravatar_home).config(Bitmap.Config.RGB_565).into(this.fragment.recipientAvatar);
					}
				}
			}
		}
	}
}
