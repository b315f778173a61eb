/*
 * Wraps one referral row and hands out its child widgets lazily. Each getter finds its view by id
 * on the first call and caches it in a private field, so rebinding a recycled row costs no further
 * lookups.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.AutoHighlightImageView;

public class ReferralViewHolder2 {
    private ImageView referralPhoto;
    private TextView referralTime;
    private TextView vendorName;
    private TextView referredByName;
    private TextView referralStatus;
    private TextView descriptionText;
    private AutoHighlightImageView menuButton;

    /**
     * Protected, so subclasses can search this same row root for other ids.
     */
    protected final View view;


    public ReferralViewHolder2(View view) {
        this.view = view;
    }

    public ImageView getReferralPhoto() {
        // A null field means the widget has not been looked up yet. If the layout lacks the id,
        // the field stays null and each call searches again.
        if(referralPhoto == null) {
            referralPhoto = (ImageView) view.findViewById(R.id.referral_image_photo);
        }
        return referralPhoto;
    }

    public TextView getReferralTime() {
        if(referralTime == null) {
            referralTime = (TextView) view.findViewById(R.id.referral_time);
        }
        return referralTime;
    }

    public TextView getVendorName() {
        if(vendorName == null) {
            vendorName = (TextView) view.findViewById(R.id.vendor_name);
        }
        return vendorName;
    }

    public TextView getReferredByName() {
        if(referredByName == null) {
            referredByName = (TextView) view.findViewById(R.id.referral_by_name);
        }
        return referredByName;
    }

    public TextView getReferralStatus() {
        if(referralStatus == null) {
            referralStatus = (TextView) view.findViewById(R.id.referral_status);
        }
        return referralStatus;
    }

    public TextView getDescriptionText() {
        if(descriptionText == null) {
            descriptionText = (TextView) view.findViewById(R.id.referral_desc_single);
        }
        return descriptionText;
    }

    public AutoHighlightImageView getMenuButton() {
        if(menuButton == null) {
            // The layout must declare an AutoHighlightImageView under menu_button, or the cast
            // throws ClassCastException.
            menuButton = (AutoHighlightImageView) view.findViewById(R.id.menu_button);
        }
        return menuButton;
    }

}
