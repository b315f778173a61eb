/*
 * Binds a friend's photo recommendation card in the newsfeed, with a photo, expandable caption,
 * place details, comment count and like control. The constructor looks up the views and attaches
 * listeners from this package, each holding this holder and reading its friendImage field.
 * setNewsfeedObject fills that field. toggleLike and openPhotoDetail are the shared actions those
 * listeners call, so liking and navigation to PhotoRecommendFragment are handled in one place. The
 * public getters expose the views to the code that fills them in.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.FriendImage;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.PhotoRecommendFragment;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.CommentCountView;
import com.valnevex.zaka.widget.ExpandableTextView;

public class FriendImageViewHolder extends NewsfeedViewHolder {

	/**
	 * Set by setNewsfeedObject; a null object leaves the previous value in place.
	 */
	FriendImage friendImage;

	public View photoContainer;
	
	public ImageView photo;
	public ExpandableTextView readMore;

	public RoundedImageView avatar;
	public View placeMerchantIcon;
	public TextView merchantName;
	public TextView merchantAddress;
	public ImageView addPlace;

	private CommentCountView commentTabbar;

	public ImageView likeIcon;
	public LinearLayout likeAction;
	public TextView likeCount;

	private LinearLayout profileContainer;

	public FriendImageViewHolder(Activity activity, View view) {
		super(activity, view);

		photoContainer = view.findViewById(R.id.photo_view_container);
		photo = (ImageView) view.findViewById(R.id.photo);
		readMore = (ExpandableTextView) view.findViewById(R.id.read_more);

		avatar = (RoundedImageView) view.findViewById(R.id.merchant_avatar);
		placeMerchantIcon = view.findViewById(R.id.place_merchant_icon);
		merchantName = (TextView) view.findViewById(R.id.merchant_name);
		merchantAddress = (TextView) view.findViewById(R.id.merchant_address);
		addPlace = (ImageView) view.findViewById(R.id.place_add);

		// This comment bar is wrapped in a CommentCountView for display and also receives
		// FriendImageCommentClickListener further down.
		commentTabbar = new CommentCountView(view.findViewById(R.id.comment_tabbar), activity, 3);

		likeIcon = (ImageView) view.findViewById(R.id.ic_heart);
		likeAction = (LinearLayout) view.findViewById(R.id.action_like);
		likeCount = (TextView) view.findViewById(R.id.count_like);

		profileContainer = (LinearLayout) view.findViewById(R.id.place_profile_container);

		getTitle().setText(activity.getString(R.string.newsfeed_text_recommend_title));

		// The add-place button posts an EventBus event through PhotoClickListener instead of
		// navigating directly.
		View.OnClickListener photoClickListener = new PhotoClickListener(this);
		addPlace.setOnClickListener(photoClickListener);

		// Tapping the photo or the caption content opens the detail screen with comments hidden;
		// tapping the comment bar opens it with comments shown.
		photoContainer.setOnClickListener(new FriendImagePhotoClickListener(this));
		readMore.setOnContentClickListener(new ReadMoreClickListener(this));
		profileContainer.setOnClickListener(new RecommendPlaceClickListener(this, activity));
		view.findViewById(R.id.comment_tabbar).setOnClickListener(new FriendImageCommentClickListener(this));
		likeAction.setOnClickListener(new FriendImageLikeClickListener(this));
	}

	/**
	 * Flips the liked flag, then adjusts the count to match the new state. For example, a liked
	 * image at 7 becomes unliked at 6, and an unliked one at 7 becomes liked at 8. The count text
	 * and icon are updated before the request is sent, and the long image ID is narrowed to int
	 * for the API call.
	 */
	void toggleLike(FriendImage friendImage) {
		boolean isLiked = friendImage.selfLiked();
		friendImage.setSelfLiked(isLiked ? "UNLIKED" : "LIKED");
		if (friendImage.selfLiked())
			friendImage.setLikeCount(friendImage.getLikeCount() + 1);
		else
			friendImage.setLikeCount(friendImage.getLikeCount() - 1);
		getLikeCountText().setText(String.format("%s", friendImage.getLikeCount()));
		getLikeIcon().setImageResource(friendImage.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
		ApiRequests.setImageLike(CurrentSession.CURRENT.getUser().getUserId(), (int) friendImage.getImageID(), friendImage.selfLiked(),
				new FriendImageLikeCallback(this));
	}

	/**
	 * commentsShown decides whether the detail screen opens with its comments visible. The
	 * activity must be a HomeActivity.
	 */
	void openPhotoDetail(FriendImage friendImage, boolean commentsShown) {
		PhotoRecommendFragment fragment = PhotoRecommendFragment.newInstance(friendImage, commentsShown);
		((HomeActivity) activity).showFragment(fragment);
	}

	public ImageView getPhoto() {
		return photo;
	}

	/**
	 * Casts to LinearLayout.LayoutParams, so the container's parent must be a LinearLayout. Width
	 * and height are in pixels, and setLayoutParams triggers a new layout pass.
	 */
	public void setPhotoSize(int width, int height) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photoContainer.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		photoContainer.setLayoutParams(layoutParams);
	}

	@Override
	public void setNewsfeedObject(NewsfeedObject newsfeedObject) {
		super.setNewsfeedObject(newsfeedObject);

		if (newsfeedObject != null) {
			friendImage = newsfeedObject.getFriendImage();
		}
	}

	public ExpandableTextView getDescription() {
		return readMore;
	}

	public ImageView getAddPlace() {
		return addPlace;
	}

	public RoundedImageView getAvatar() {
		return avatar;
	}

	public TextView getMerchantName() {
		return merchantName;
	}

	public TextView getMerchantAddress() {
		return merchantAddress;
	}

	public CommentCountView getCommentTabbar() {
		return commentTabbar;
	}

	public ImageView getLikeIcon() {
		return likeIcon;
	}

	public TextView getLikeCountText() {
		return likeCount;
	}

	public View getPlaceIcon() {
		return placeMerchantIcon;
	}
}
