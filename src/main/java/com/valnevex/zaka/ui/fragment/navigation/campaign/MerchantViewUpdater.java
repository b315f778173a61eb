package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Merchant;

import org.json.JSONObject;

/**
 * Runnable that fills the detail fragment's merchant views from a merchant JSON reply, and only
 * when the callback's showing flag is set. It loads the merchant image with Picasso when the image
 * ID is positive. It copies the name and formatted address onto the campaign and shows them in
 * nameText and addressText.
 */
class MerchantViewUpdater implements Runnable {
    final MerchantCallback callback;
    final Object response;

    MerchantViewUpdater(MerchantCallback callback, Object response) {
        super();
        this.callback = callback;
        this.response = response;
    }

    public void run() {
        if(this.callback.showing) {
            Merchant merchant = new Merchant(((JSONObject) response));
            // An image ID of 0 or less leaves avatarImage unchanged.
            if(merchant.getImageID() > 0) {
                // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap
                // memory but dropping alpha.
                Picasso.with(this.callback.fragment.getActivity()).load(ImageUrls.getImageUrl(merchant.getImageID())).placeholder(R.drawable.defaultimage_dealview).fit().config(Bitmap.Config.RGB_565).into(this.callback.fragment.avatarImage);
            }

            // Unlike CampaignCallback, this uses getName rather than getFullName.
            this.callback.fragment.campaign.setMerchantName(merchant.getName());
            this.callback.fragment.campaign.setMerchantAddress(merchant.fullFormattedAddress());
            this.callback.fragment.nameText.setText(this.callback.fragment.campaign.getMerchantName());
            // String.format with "%s" renders a null address as the text "null".
            this.callback.fragment.addressText.setText(String.format("%s", this.callback.fragment.campaign.getMerchantAddress()));
        }
    }
}
