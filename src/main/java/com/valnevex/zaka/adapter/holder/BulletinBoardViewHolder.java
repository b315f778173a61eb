/*
 * Binds a bulletin-board newsfeed card. The constructor looks up its views, sets the title and
 * padding, and gives each clickable area a listener from this package that keeps a reference back
 * to this holder. setNewsfeedObject caches the card's BulletinBoard in a package-visible field.
 * The listeners read that field when tapped and return early while it is still null.
 * bindBulletinBoard redraws the like count and icon, and the like listener calls it after changing
 * the model. toggleFollowing flips the merchant's follow flag and saves it locally before telling
 * the server.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.container.CommentSummaryView;

public class BulletinBoardViewHolder extends NewsfeedViewHolder {

	public ImageView unfollowIcon;
	public TextView message;
	public TextView description;
	public ImageView smallImage;
	public ImageView largeImage;
	public View contentView;
	public View separatorView;
	public CommentSummaryView commentTabbar;
	public ImageView likeIcon;
	public TextView likeNumber;
	/**
	 * Package-private so the click listeners in this package can read it at tap time; it is null
	 * until a non-null newsfeed object is bound.
	 */
	BulletinBoard bulletinBoard;

	public BulletinBoardViewHolder(Activity activity, View view) {
		super(activity, view);

		message = (TextView) view.findViewById(R.id.bb_message);
		description = (TextView) view.findViewById(R.id.bb_description);
		smallImage = (ImageView) view.findViewById(R.id.bb_small_image);
		largeImage = (ImageView) view.findViewById(R.id.bb_large_image);
		unfollowIcon = (ImageView) view.findViewById(R.id.unfollow_icon);

		// The comment_tabbar view is wrapped here for display, and further down it also gets its
		// own click listener, which opens the comments screen.
		commentTabbar = new CommentSummaryView(view.findViewById(R.id.comment_tabbar), this.activity, 2);

		likeIcon = (ImageView) view.findViewById(R.id.ic_heart);
		likeNumber = (TextView) view.findViewById(R.id.like_number);

		contentView = view.findViewById(R.id.content_view);
		separatorView = view.findViewById(R.id.separator_view);

		getTitle().setText(activity.getString(R.string.newsfeed_bullentin_title));

		// Bulletin cards always show the unfollow icon. The date and time fields get 16dp of right
		// padding, converted to pixels for the current screen density.
		unfollowIcon.setVisibility(View.VISIBLE);
		final int rightPadding = ScreenUtils.dpToPx(activity, 16.0F);
		getPostDate().setPadding(0, 0, rightPadding, 0);
		getPostTime().setPadding(0, 0, rightPadding, 0);

		// Each listener holds this holder rather than the data, so a click acts on whatever
		// BulletinBoard is bound at the moment of the tap.
		likeIcon.setOnClickListener(new BulletinLikeClickListener(this));

		View likesFrame = view.findViewById(R.id.like_count_view);
		likesFrame.setOnClickListener(new BulletinCommentsClickListener(this, activity));

		View fragmentFrame = view.findViewById(R.id.comment_tabbar);
		fragmentFrame.setOnClickListener(new BulletinFragmentClickListener(this, activity));

		View referralContainer = view.findViewById(R.id.home_referral_place_container);
		referralContainer.setOnClickListener(new BulletinMerchantClickListener(this, activity));

		unfollowIcon.setOnClickListener(new BulletinUnfollowClickListener(this, activity));
	}

	/**
	 * A merchant with followingNewsfeed 0 becomes 1 and sends followNewsfeed true; any other value
	 * becomes 0 and sends false. The new value is saved to the local database before the request
	 * goes out. UnfollowCallback takes no action on the reply, so the saved value stays whatever
	 * the server answers. The current session must have a user.
	 */
	final void toggleFollowing(final BulletinBoard bulletinBoard, final Merchant merchant) {
		int userId = CurrentSession.CURRENT.getUser().getUserId();
		int merchantId = bulletinBoard.getMerchantID();
		boolean followNewsfeed = merchant.getFollowingNewsfeed() == 0;

		merchant.setFollowingNewsfeed(followNewsfeed ? 1 : 0);
		AppDatabase.DB.saveMerchant(merchant);

		PlaceApi.followMerchantNewsfeed(userId, merchantId, followNewsfeed, new UnfollowCallback(this));
	}

	public void bindBulletinBoard(BulletinBoard bulletinBoard) {
		// Builds an HTML snippet with the count in black, a non-breaking space, then the word in
		// grey. A count of 1 gives "1 Like", while 0 or 3 give "0 Likes" and "3 Likes".
		// Html.fromHtml turns the snippet into styled text.
		String str = String.format("<font color='black' >%s</font><font  size='12' color='grey'>&nbsp;%s</font>",
				String.valueOf(bulletinBoard.getLikeCount()), bulletinBoard.getLikeCount() == 1 ? "Like" : "Likes");
		likeNumber.setText(Html.fromHtml(str));
		// Shows the pressed thumbs-up when the board reports it is liked, and the grey one
		// otherwise.
		likeIcon.setImageResource(bulletinBoard.isLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
	}

	@Override
	public void setNewsfeedObject(NewsfeedObject newsfeedObject) {
		super.setNewsfeedObject(newsfeedObject);

		// A null object leaves the previously cached bulletinBoard in place rather than clearing
		// it.
		if (newsfeedObject != null) {
			bulletinBoard = newsfeedObject.getBulletinBoard();
		}
	}

	/**
	 * GONE removes the content and separator from layout entirely, so a collapsed card takes no
	 * space for them; false makes both visible again.
	 */
	public void setCollapsed(boolean collapsed) {
		contentView.setVisibility(collapsed ? View.GONE : View.VISIBLE);
		separatorView.setVisibility(collapsed ? View.GONE : View.VISIBLE);
	}
}
