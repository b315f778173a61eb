/*
 * Wraps one vendor row and hands out its widgets lazily, each looked up by id on the first call
 * and cached in a field. The comment summary is built the same lazy way but needs the activity, so
 * setActivity must run before the first getCommentTabContainer call. The popup anchor and the
 * horizontal scroll view are looked up again on every call.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.container.CommentSummaryView;

import it.sephiroth.android.library.widget.HListView;

public class VendorViewHolder {
    public ImageView avatar;
    public TextView merchantName;
    public TextView merchantAddress;
    public TextView merchantCategory;
    public TextView vendorMilesAway;
    public TextView vendorHours;
    public TextView vendorPhotosMore;
    public ImageView zakaMarkIcon;
    public AutoHighlightImageView detailsDownArrow;
    public ImageView dealIcon;

    protected final View view;
    /**
     * Set by setActivity, not the constructor, and null until then.
     */
    protected Activity activity;

    /**
     * Built on first request from the comment tab bar. Once built, it keeps the activity that was
     * current at that moment, even if setActivity later changes it.
     */
    private CommentSummaryView commentTabContainer;

    private HListView vendorPhotos;
    private LinearLayout vendorPhotosContainer;


    public VendorViewHolder(View view) {
        this.view = view;
    }


    public ImageView getAvatar() {
        // The public fields stay null until their getter runs, so read them through the getters.
        if(avatar == null) {
            // This vendor row reuses the friend_avatar id for its avatar.
            avatar = (ImageView) view.findViewById(R.id.friend_avatar);
        }
        return avatar;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public TextView getMerchantName() {
        if(merchantName == null) {
            merchantName = (TextView) view.findViewById(R.id.merchant_name);
        }
        return merchantName;
    }

    public TextView getMerchantAddress() {
        if(merchantAddress == null) {
            merchantAddress = (TextView) view.findViewById(R.id.merchant_address);
        }
        return merchantAddress;
    }

    public TextView getMerchantCategory() {
        if(merchantCategory == null) {
            merchantCategory = (TextView) view.findViewById(R.id.merchant_category);
        }
        return merchantCategory;
    }

    public CommentSummaryView getCommentTabContainer() {
        if(commentTabContainer == null) {
            // If activity is still null here, the summary view is created with null and cached
            // that way.
            commentTabContainer = new CommentSummaryView(view.findViewById(R.id.comment_tabbar), activity, 3);
        }
        return commentTabContainer;
    }

    public TextView getVendorHours() {
        if(vendorHours == null) {
            vendorHours = (TextView) view.findViewById(R.id.vendor_hours);
        }
        return vendorHours;
    }

    public TextView getVendorMilesAway() {
        if(vendorMilesAway == null) {
            vendorMilesAway = (TextView) view.findViewById(R.id.vendor_miles_away);
        }
        return vendorMilesAway;
    }

    public TextView getVendorPhotosMore() {
        if(vendorPhotosMore == null) {
            vendorPhotosMore = (TextView) view.findViewById(R.id.vendor_photos_mores);
        }
        return vendorPhotosMore;
    }

    public ImageView getZakaMarkIcon() {
        if(zakaMarkIcon == null) {
            zakaMarkIcon = (ImageView) view.findViewById(R.id.icon_zaka_mark);
        }
        return zakaMarkIcon;
    }

    public ImageView getDealIcon() {
        if(dealIcon == null) {
            dealIcon = (ImageView) view.findViewById(R.id.deal_icon);
        }
        return dealIcon;
    }

    public AutoHighlightImageView getDetailsDownArrow() {
        if(detailsDownArrow == null) {
            detailsDownArrow = (AutoHighlightImageView) view.findViewById(R.id.details_down_arrow);
        }
        return detailsDownArrow;
    }

    public View getPopupPositionView() {
        // Not cached: each call searches the row again, so a caller that needs the view repeatedly
        // should keep the result.
        return view.findViewById(R.id.popup_position_view);
    }

    public HListView getVendorPhotos() {
        // The layout must declare an HListView, the third-party horizontal list type, under
        // vendor_photos.
        if(vendorPhotos == null) {
            vendorPhotos = (HListView) view.findViewById(R.id.vendor_photos);
        }
        return vendorPhotos;
    }

    public LinearLayout getVendorPhotosContainer() {
        if(vendorPhotosContainer == null) {
            vendorPhotosContainer = (LinearLayout) view.findViewById(R.id.vendor_photos_container);
        }
        return vendorPhotosContainer;
    }

    public View getHorizontalScrollView() {
        // Like the popup anchor, this is found anew on each call and returned as a plain View.
        return view.findViewById(R.id.horizontal_scroll_view);
    }
}
