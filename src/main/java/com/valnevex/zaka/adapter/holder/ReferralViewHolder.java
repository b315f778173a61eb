/*
 * Holder for a newsfeed referral row, adding the description, merchant details, hours, distance,
 * rating, status icon, comment summary and a horizontal strip of vendor photos. Four tap targets
 * all lead to showReferral, which opens a one-item recommendation list for the bound referral.
 * loadPhotos starts the chain that fills in the strip's image IDs. AlbumLookupCallback finds the
 * customer-photos album, ImageIdsCallback keeps up to four image IDs, and NotifyDataRunnable
 * redraws the adapter.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.NewsfeedAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.model.ReferralInProfile;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.CommentSummaryView;
import com.valnevex.zaka.widget.ExpandableTextView;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class ReferralViewHolder extends NewsfeedViewHolder {
    public ExpandableTextView description;
    public RoundedImageView merchantAvatar;
    public TextView merchantName;
    public TextView merchantAddress;
    public TextView vendorHours;
    public TextView vendorMilesAway;
    public TextView vendorPhotosMore;
    public TextView vendorRating;
    public ImageView vendorRatingIcon;
    public ImageView referralStatusIcon;
    /**
     * Package-private for the click listeners. It is set from the bound item by setNewsfeedObject
     * or directly by setReferral, whichever ran last.
     */
    Referral referral;
    private CommentSummaryView commentTabbar;
    private HListView vendorPhotos;
    private LinearLayout vendorPhotosContainer;

    public ReferralViewHolder(Activity activityIn, View viewIn) {
        super(activityIn, viewIn);
        description = (ExpandableTextView) viewIn.findViewById(R.id.read_more);
        merchantAvatar = (RoundedImageView) viewIn.findViewById(R.id.merchant_avatar);
        merchantName = (TextView) viewIn.findViewById(R.id.merchant_name);
        merchantAddress = (TextView) viewIn.findViewById(R.id.merchant_address);
        commentTabbar = new CommentSummaryView(viewIn.findViewById(R.id.comment_tabbar), activityIn);
        vendorHours = (TextView) viewIn.findViewById(R.id.vendor_hours);
        vendorMilesAway = (TextView) viewIn.findViewById(R.id.vendor_miles_away);
        vendorPhotosMore = (TextView) viewIn.findViewById(R.id.vendor_photos_mores);
        vendorRating = (TextView) viewIn.findViewById(R.id.vendor_rating);
        vendorRatingIcon = (ImageView) viewIn.findViewById(R.id.vendor_rating_icon);
        vendorPhotos = (HListView) viewIn.findViewById(R.id.vendor_photos);
        vendorPhotosContainer = (LinearLayout) viewIn.findViewById(R.id.vendor_photos_container);
        referralStatusIcon = (ImageView) viewIn.findViewById(R.id.id_status_referral);
        // The photo strip starts hidden, and this constructor never shows it.
        getVendorPhotosContainer().setVisibility(View.GONE);
        getTitle().setText(activityIn.getString(R.string.newsfeed_referral_title));

        viewIn.findViewById(R.id.home_referral_place_container).setOnClickListener(new ReferralClickListener(this));
        vendorPhotosContainer.setOnClickListener(new ReferralPhotosClickListener(this));
        vendorPhotos.setOnItemClickListener(new ReferralPhotoItemClickListener(this));
        // Only the comment summary's more text is wired, not the whole comment bar.
        getCommentTabbar().getMoreText().setOnClickListener(new ReferralRatingClickListener(this));
    }


    /**
     * Wraps the referral in a single PhotoRecommendationObject of type "Referral", copying the
     * created and updated times from its profile form. It then opens RecommendListFragment with
     * that list and the referrer's customer ID and name. A null referral does nothing, and the
     * activity must be a HomeActivity.
     */
    final void showReferral(final Referral referral) {
        if (referral != null) {
            ArrayList<PhotoRecommendationObject> recommendations = new ArrayList<>();
            PhotoRecommendationObject recommendation = new PhotoRecommendationObject();
            recommendation.setType("Referral");
            ReferralInProfile referralInProfile = referral.convertToProfileReferral();
            recommendation.setReferralInProfile(referralInProfile);
            recommendation.setCreatedAt(referralInProfile.getCreatedAt());
            recommendation.setUpdatedAt(referralInProfile.getUpdatedAt());
            recommendations.add(recommendation);
            RecommendListFragment fragment = RecommendListFragment.create(EventBusHolder.NONE, recommendations, 0, referral.getRefererCustomerID(), referral.getRefererName(), 0);
            ((HomeActivity) activity).showFragment(fragment);
        }
    }

    public ExpandableTextView getDescription() {
        return description;
    }

    /**
     * Sets isLoadedPhotoMerchant before the request, so the flag is already true while the
     * response is pending. It stays true after success, and either callback clears it on error.
     * refresh is passed through to getAlbums unchanged.
     */
    public void loadPhotos(final NewsfeedAdapter listener, final NewsfeedObject newsfeedObject, int merchantId, boolean refresh) {
        newsfeedObject.isLoadedPhotoMerchant = true;
        ApiRequests.getAlbums(new AlbumLookupCallback(this, newsfeedObject, listener), merchantId, refresh);
    }

    @Override
    public void setNewsfeedObject(NewsfeedObject newsfeedObjectIn) {
        super.setNewsfeedObject(newsfeedObjectIn);
        if (newsfeedObject != null) {
            // If null is bound, the previous referral stays, the same as PlaceViewHolder's image.
            referral = newsfeedObject.referral;
        }
    }

    /**
     * Replaces the referral taken from the bound item until the next setNewsfeedObject call.
     */
    public void setReferral(Referral referralIn) {
        referral = referralIn;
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

    public CommentSummaryView getCommentTabbar() {
        return commentTabbar;
    }

    public TextView getVendorHours() {
        return vendorHours;
    }

    public TextView getVendorMilesAway() {
        return vendorMilesAway;
    }

    public TextView getVendorPhotosMore() {
        return vendorPhotosMore;
    }

    public HListView getVendorPhotos() {
        return vendorPhotos;
    }

    public LinearLayout getVendorPhotosContainer() {
        return vendorPhotosContainer;
    }

    public ImageView getReferralStatusIcon() {
        return referralStatusIcon;
    }
}
