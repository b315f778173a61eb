/*
 * Holder for a newsfeed row that shows a place photo, adding the photo, description, merchant
 * details, add button, comment bar and like controls to the base row. The constructor wires each
 * control to a small listener class that calls back into toggleLike or openPhotoViewer. Those
 * methods read placeImage, which setNewsfeedObject caches from the bound item. A like is applied
 * locally first and then sent to the server.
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
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.model.PlaceImage;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.PhotoRecommendFragment;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.CommentCountView;
import com.valnevex.zaka.widget.ExpandableTextView;

public class PlaceViewHolder extends NewsfeedViewHolder {
    public ImageView photo;
    public ExpandableTextView description;
    public RoundedImageView merchantAvatar;
    public View merchantIcon;
    public TextView merchantName;
    public TextView merchantAddress;
    public ImageView addButton;
    public ImageView heartIcon;
    public TextView likeCount;
    /**
     * Package-private so the listeners can read it. It is null until an item with a place image is
     * bound.
     */
    PlaceImage placeImage;
    private CommentCountView commentTabbar;

    public PlaceViewHolder(Activity activityIn, View viewIn) {
        super(activityIn, viewIn);
        photo = (ImageView) viewIn.findViewById(R.id.photo);
        description = (ExpandableTextView) viewIn.findViewById(R.id.read_more);
        merchantAvatar = (RoundedImageView) viewIn.findViewById(R.id.merchant_avatar);
        merchantIcon = viewIn.findViewById(R.id.place_merchant_icon);
        merchantName = (TextView) viewIn.findViewById(R.id.merchant_name);
        merchantAddress = (TextView) viewIn.findViewById(R.id.merchant_address);
        addButton = (ImageView) viewIn.findViewById(R.id.place_add);
        commentTabbar = new CommentCountView(viewIn.findViewById(R.id.comment_tabbar), activityIn, 3);
        heartIcon = (ImageView) viewIn.findViewById(R.id.ic_heart);
        likeCount = (TextView) viewIn.findViewById(R.id.count_like);
        // The title is set once at construction, so every place row shows the same title text.
        getTitle().setText(activityIn.getString(R.string.newsfeed_text_post_title));
        addButton.setOnClickListener(new PlaceAddClickListener(this));
        photo.setOnClickListener(new PlacePhotoClickListener(this));
        viewIn.findViewById(R.id.comment_tabbar).setOnClickListener(new PlaceCommentClickListener(this));
        description.setOnContentClickListener(new PlaceTextClickListener(this));
        getHeartIcon().setOnClickListener(new PlaceLikeClickListener(this));
    }

    /**
     * Updates state and views before sending the request. For a photo with 7 likes not yet liked
     * by the user, the state becomes LIKED, the count becomes 8, the icon shows as pressed, and
     * the request is sent with true; tapping again brings the count back to 7. The server's reply
     * is never used to correct this.
     */
    void toggleLike(final PlaceImage targetObject) {
        // Flips the state by writing the string the model stores. selfLiked() is read again
        // afterwards to get the new value.
        targetObject.setSelfLiked((targetObject.selfLiked() ?
                "UNLIKED" : "LIKED"));
        if (targetObject.selfLiked()) {
            targetObject.setLikeCount(targetObject.getLikeCount() + 1);
        } else {
            targetObject.setLikeCount(targetObject.getLikeCount() - 1);
        }
        getLikeCount().setText(String.format("%s", targetObject.getLikeCount()));
        getHeartIcon().setImageResource(targetObject.selfLiked() ?
                R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
        // The image ID is narrowed to int for the request.
        ApiRequests.setImageLike(CurrentSession.CURRENT.getUser().getUserId(),
                (int) targetObject.getImageID(), targetObject.selfLiked(), new PlaceLikeCallback(this));
    }

    /**
     * Requires the activity to be a HomeActivity. The fragment receives the image and whether to
     * start scrolled to the bottom.
     */
    void openPhotoViewer(final PlaceImage placeImage, boolean scrollToBottom) {
        PhotoRecommendFragment fragment = PhotoRecommendFragment.newInstance(placeImage, scrollToBottom);
        ((HomeActivity) activity).showFragment(fragment);
    }

    public ImageView getPhoto() {
        return photo;
    }

    /**
     * Sets the photo container's size in pixels. Its layout params must be LinearLayout params, so
     * the container's parent must be a LinearLayout, and setLayoutParams is what makes the new
     * size take effect.
     */
    public void resizePhotoContainer(int w, int h) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.photo_view_container).getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        ((view.findViewById(R.id.photo_view_container))).setLayoutParams(layoutParams);
    }

    @Override
    public void setNewsfeedObject(NewsfeedObject newsfeedObjectIn) {
        super.setNewsfeedObject(newsfeedObjectIn);
        // If null is bound, placeImage keeps the previous item's image, and the listeners still
        // act on it.
        if (newsfeedObject != null) {
            placeImage = newsfeedObject.getPlaceImage();
        }
    }

    public ExpandableTextView getDescription() {
        return description;
    }

    public ImageView getAddButton() {
        return addButton;
    }

    public TextView getMerchantName() {
        return merchantName;
    }

    public TextView getMerchantAddress() {
        return merchantAddress;
    }

    public RoundedImageView getMerchantAvatar() {
        return merchantAvatar;
    }

    public CommentCountView getCommentTabbar() {
        return commentTabbar;
    }

    public ImageView getHeartIcon() {
        return heartIcon;
    }

    public TextView getLikeCount() {
        return likeCount;
    }

    public View getMerchantIcon() {
        return merchantIcon;
    }

    @Override
    public TextView getTitle() {
        return title;
    }
}
