/*
 * Fills square cells a third of the screen wide with a profile's recommendations, each an image, a
 * text recommendation or a referral. getView recycles rows through RecommendPhotoViewHolder.
 * Depending on the item type, it either loads a photo with Picasso or shows the text container
 * filled by bindTextRecommend. Text items get a random style chosen once per position and kept in
 * styleCache, so scrolling back shows the same look.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.RecommendPhotoViewHolder;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.container.IHLTextRecommendView;

import java.util.List;
import java.util.Random;

public class PhotoRecommendationAdapter extends BaseAdapter {
    private Activity activity;
    private List<PhotoRecommendationObject> items;
    private int imageSize;
    private LayoutInflater inflater;

    /**
     * Maps each position to its chosen style; a missing key reads as -1.
     */
    private SparseIntArray styleCache = new SparseIntArray();
    private Random random = new Random();

    public PhotoRecommendationAdapter(Activity context, List<PhotoRecommendationObject> items) {
        this.activity = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Each cell is a third of the screen width minus a density-scaled gap. For example, on a
        // 1080-pixel-wide screen where scaleForDensity(5) returns 15, the side is 360 - 15 = 345
        // pixels.
        this.imageSize = ScreenUtils.getScreenWidth() / 3 - ScreenUtils.scaleForDensity(5);
    }

    /**
     * Falls back to a fixed prompt when the message is null or empty.
     */
    private String messageOrDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return "Check out this place!";
        }

        return value;
    }

    private void bindTextRecommend(int index, String message, BaseMerchant merchant, IHLTextRecommendView view) {
        int imageId = 0;
        // Only a Merchant carries an image id; for any other BaseMerchant, or null, the thumbnail
        // URL is built from id 0.
        if (merchant != null && merchant instanceof Merchant) {
            imageId = ((Merchant)merchant).getImageID();
        }

        // The first bind of a position picks a style from 0 to 3 and stores it, so later binds
        // reuse it. Because the cache is keyed by position, the style stays with the index and
        // does not follow an item that moves.
        int style = styleCache.get(index, -1);
        if (style == -1) {
            style = random.nextInt(4);
            styleCache.put(index, style);
        }

        view.setContent(style, message, ImageUrls.getThumbUrl(imageId));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendPhotoViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_recommend_list_item, parent, false);
            holder = new RecommendPhotoViewHolder(convertView);
            // The square size is applied once, when the row is inflated, since recycled rows
            // already carry it.
            convertView.getLayoutParams().width = imageSize;
            convertView.getLayoutParams().height = imageSize;

            convertView.setTag(holder);
        } else {
            holder = (RecommendPhotoViewHolder)convertView.getTag();
        }

        PhotoRecommendationObject object = items.get(position);
        // A type with no case leaves the recycled row's content and visibility as they were.
        switch (object.getType()) {
            case "Image":
                // For a removed photo, any pending Picasso load on this view is cancelled first.
                // Otherwise a request started for the row's previous item could finish later and
                // replace the removed placeholder.
                if (object.getImageInProfile().isRemove()) {
                    Picasso.with(activity).cancelRequest(holder.getItemPhoto());
                    holder.getItemPhoto().setImageResource(R.drawable.ic_photopost_removed_placeholder);
                } else {
                    Picasso.with(activity).load(ImageUrls.getThumbUrl(object.getImageInProfile().getImageID()))
                            .placeholder(R.drawable.ic__hoder_place_gallery)
                            .resize(imageSize, imageSize)
                            .centerCrop()
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.getItemPhoto());
                }

                // The visibility of all three parts is set in every branch, since a recycled row
                // may have shown another type.
                holder.getItemPhoto().setVisibility(View.VISIBLE);
                holder.getRecommendContainer().setVisibility(View.GONE);
                // The constant is compared first, so a null album type simply hides the indicator.
                holder.getPrivatePhotoIndicator().setVisibility("CUSTOMER_PRIVATE_VENDOR_PHOTOS".equals(object.getImageInProfile().getAlbumTypeID())
                        ? View.VISIBLE : View.GONE);
                break;

            case "TextRecommend":
                holder.getRecommendContainer().setVisibility(View.VISIBLE);
                holder.getItemPhoto().setVisibility(View.GONE);
                holder.getPrivatePhotoIndicator().setVisibility(View.GONE);
                bindTextRecommend(position, messageOrDefault(object.getTextRecommendInProfile().getMessage()),
                        object.getBaseMerchant(), holder.recommendContainer);
                break;

            case "Referral":
                int imageId = object.getReferralInProfile().getImageID();

                // A referral with an image id above 0 is shown like a photo; 0 or less falls back
                // to the text layout with its message.
                if (imageId > 0) {
                    Picasso.with(activity).load(ImageUrls.getThumbUrl(imageId))
                            .placeholder(R.drawable.ic__hoder_place_gallery)
                            .resize(imageSize, imageSize)
                            .centerCrop()
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.getItemPhoto());

                    holder.getItemPhoto().setVisibility(View.VISIBLE);
                    holder.getRecommendContainer().setVisibility(View.GONE);
                    holder.getPrivatePhotoIndicator().setVisibility(View.GONE);
                } else {
                    holder.getRecommendContainer().setVisibility(View.VISIBLE);
                    holder.getItemPhoto().setVisibility(View.GONE);
                    holder.getPrivatePhotoIndicator().setVisibility(View.GONE);
                    bindTextRecommend(position, messageOrDefault(object.getReferralInProfile().getMessage()),
                            object.getBaseMerchant(), holder.recommendContainer);
                }
                break;
        }

        return convertView;
    }
}
