/*
 * Newsfeed row holder for text recommendations. It finds its widgets, attaches this package's
 * click listeners and keeps the bound TextRecommend that they all read. setNewsfeedObject stores
 * the recommendation. The listeners then open the comment screen or the place profile, post a
 * merchant event, or toggle the like. Of these listeners, only the comment-tab and place-profile
 * ones check for a bound recommendation before acting.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.model.TextRecommend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.PhotoRecommendFragment2;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.FixedCommentCountView;
import com.valnevex.zaka.widget.ExpandableTextView;

public class TextRecommendViewHolder extends NewsfeedViewHolder {

    /* Main Body Content */
    public ExpandableTextView contentText;
    public RoundedImageView merchantAvatar;
    public View placeMerchantIcon;
    public TextView merchantName;
    public TextView merchantAddress;
    public ImageView addPlaceButton;
    /**
     * Tapping this container opens the place profile through PlaceProfileClickListener.
     */
    private LinearLayout placeProfileContainer;

    /* Comment and Action Tab Bar Container */
    private FixedCommentCountView commentTabContainer;
    public ImageView likeIcon;
    public LinearLayout likeAction;
    public TextView likeCount;

    // Data
    TextRecommend textRecommend;


    public TextRecommendViewHolder(Activity activity, View view) {
        super(activity, view);

        contentText = (ExpandableTextView) view.findViewById(R.id.read_more);

        merchantAvatar = (RoundedImageView) view.findViewById(R.id.merchant_avatar);
        placeMerchantIcon = view.findViewById(R.id.place_merchant_icon);
        merchantName = (TextView) view.findViewById(R.id.merchant_name);
        merchantAddress = (TextView) view.findViewById(R.id.merchant_address);
        addPlaceButton = (ImageView) view.findViewById(R.id.place_add);

        // The tab bar view is wrapped in a FixedCommentCountView and also receives the
        // CommentTabClickListener below.
        commentTabContainer = new FixedCommentCountView(view.findViewById(R.id.comment_tabbar), activity);
        likeIcon = (ImageView) view.findViewById(R.id.ic_heart);
        likeAction = (LinearLayout) view.findViewById(R.id.action_like);
        likeCount = (TextView) view.findViewById(R.id.count_like);
        placeProfileContainer = (LinearLayout) view.findViewById(R.id.place_profile_container);

        // The title is set once here from a string resource, not on each binding.
        getTitle().setText(activity.getString(R.string.newsfeed_text_recommend_title));
        // Each listener holds this holder and reads textRecommend at tap time, so rebinding a
        // recycled row takes effect without re-wiring.
        contentText.setOnContentClickListener(new ContentClickListener(this));
        addPlaceButton.setOnClickListener(new MerchantClickListener(this));
        placeProfileContainer.setOnClickListener(new PlaceProfileClickListener(this, activity));
        view.findViewById(R.id.comment_tabbar).setOnClickListener(new CommentTabClickListener(this));
        likeAction.setOnClickListener(new LikeClickListener(this));
    }

    void showRecommendComments(boolean countFocus) {
        // countFocus is true from the comment tab and false from the content text.
        PhotoRecommendFragment2 recommendFragment = PhotoRecommendFragment2.newInstance(textRecommend, countFocus);
        ((HomeActivity) activity).showFragment(recommendFragment);
    }

    /**
     * Flips the like locally before telling the server. The new state is read back through
     * selfLiked(), so the count, icon and request all follow what setSelfLiked stored. If
     * selfLiked() reads true afterwards, a count of 4 becomes 5 and the pressed icon shows;
     * otherwise 4 becomes 3 with the gray icon.
     */
    final void toggleLike() {
        textRecommend.setSelfLiked(textRecommend.selfLiked() ? "UNLIKED" : "LIKED");
        if(textRecommend.selfLiked()) {
            textRecommend.setLikeCount(textRecommend.getLikeCount() + 1);
        } else {
            textRecommend.setLikeCount(textRecommend.getLikeCount() - 1);
        }
        getLikeCount().setText(String.format("%s", textRecommend.getLikeCount()));
        getLikeIcon().setImageResource(textRecommend.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
        // Sent after the views change, so the screen reflects the tap before the server answers.
        // The current user's id and the recommendation id identify the like.
        PlaceApi.postRecommendLike(CurrentSession.CURRENT.getUser().getUserId(),
                textRecommend.getTextRecommendID(),
                textRecommend.selfLiked(),
                new LikeRequestCallback(this));
    }


    public ExpandableTextView getContentText() {
        return contentText;
    }

    /**
     * Calls the superclass first, then caches the recommendation. A null object keeps the
     * previously bound recommendation.
     */
    @Override
    public void setNewsfeedObject(NewsfeedObject newsfeedObject) {
        super.setNewsfeedObject(newsfeedObject);
        if(newsfeedObject != null) {
            textRecommend = newsfeedObject.getTextRecommend();
        }
    }

    public ImageView getAddPlaceButton() {
        return addPlaceButton;
    }

    public RoundedImageView getMerchantAvatar() {
        return merchantAvatar;
    }

    public TextView getMerchantName() {
        return merchantName;
    }

    public TextView getMerchantAddress() {
        return merchantAddress;
    }

    public FixedCommentCountView getCommentTabContainer() {
        return commentTabContainer;
    }

    public ImageView getLikeIcon() {
        return likeIcon;
    }

    public TextView getLikeCount() {
        return likeCount;
    }

    public View getPlaceMerchantIcon() {
        return placeMerchantIcon;
    }
}
