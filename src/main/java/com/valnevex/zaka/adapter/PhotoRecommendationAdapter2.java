/*
 * Binds a RecyclerView of profile recommendations, each shown as either a photo or a text card.
 * bindRecommendation switches on the item's type string. Image shows the photo and TextRecommend
 * shows the text card. Referral shows a photo when its image id is positive and a text card
 * otherwise. Text cards get a style from 0 to 3, picked at random the first time a position is
 * bound and remembered in styleIndexes, so scrolling back keeps the same look.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.view.container.IHLTextRecommendView;

import java.util.List;
import java.util.Random;

public class PhotoRecommendationAdapter2 extends RecyclerView.Adapter {

    private Context context;

    private List<PhotoRecommendationObject> recommendations;

    /**
     * Maps an adapter position to its chosen style. Styles follow positions rather than items, so
     * inserting or removing items moves styles onto other items.
     */
    private SparseIntArray styleIndexes = new SparseIntArray();

    private Random random = new Random();

    public PhotoRecommendationAdapter2(Context context, List<PhotoRecommendationObject> recommendations){
        this.context = context;
        this.recommendations = recommendations;
    }

    private String textOrDefault(String message){
        // A null or empty message is replaced with the default prompt.
        return TextUtils.isEmpty(message) ? "Check out this place!" : message;
    }

    private void bindTextRecommendation(int position, String message, BaseMerchant baseMerchant, IHLTextRecommendView recommendView){
        // The image id stays 0 when the merchant is null or is not a Merchant, and that 0 is still
        // passed to getThumbUrl.
        int merchantImageId = 0;
        if(baseMerchant != null && baseMerchant instanceof Merchant){
            merchantImageId = ((Merchant) baseMerchant).getImageID();
        }

        // Pick a random style once per position and reuse it on rebinding
        int style = styleIndexes.get(position, -1);
        if(style == -1){
            style = random.nextInt(4);
            styleIndexes.put(position, style);
        }

        recommendView.setContent(style, message, ImageUrls.getThumbUrl(merchantImageId));
    }

    @Override
    public int getItemCount() {
        return recommendations == null ? 0 : recommendations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The framework passes the view type here, not a position. With getItemViewType left at
        // its default, every item gets the same layout.
        return createRecommendationViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createRecommendationViewHolder, so the cast holds.
        bindRecommendation((RecommendationViewHolder)holder, position);
    }

    public void bindRecommendation(RecommendationViewHolder holder, int position){

        PhotoRecommendationObject pro = recommendations.get(position);

        switch (pro.getType()){
            case "Image" :
                Picasso.with(context).load(ImageUrls.getThumbUrl(pro.getImageInProfile().getImageID())).placeholder(R.drawable.ic__hoder_place_gallery).config(Bitmap.Config.RGB_565).into(holder.photoImage);
                // Both visibilities are set on every bind because one holder may be reused across
                // photo and text items.
                holder.recommendContainer.setVisibility(View.GONE);
                holder.photoImage.setVisibility(View.VISIBLE);
                break;
            case "TextRecommend" :
                holder.recommendContainer.setVisibility(View.VISIBLE);
                holder.photoImage.setVisibility(View.GONE);
                bindTextRecommendation(position, textOrDefault(pro.getTextRecommendInProfile().getMessage()), pro.getBaseMerchant(), holder.recommendContainer);
                break;
            case "Referral" :
                // A referral with an image id above 0 is shown as a photo; an id of 0 or less
                // falls back to a text card.
                if(pro.getReferralInProfile().getImageID() > 0){
                    Picasso.with(context).load(ImageUrls.getThumbUrl(pro.getReferralInProfile().getImageID())).placeholder(R.drawable.ic__hoder_place_gallery).config(Bitmap.Config.RGB_565).into(holder.photoImage);
                    holder.recommendContainer.setVisibility(View.GONE);
                    holder.photoImage.setVisibility(View.VISIBLE);
                }else {
                    holder.recommendContainer.setVisibility(View.VISIBLE);
                    holder.photoImage.setVisibility(View.GONE);
                    bindTextRecommendation(position, textOrDefault(pro.getReferralInProfile().getMessage()), pro.getBaseMerchant(), holder.recommendContainer);
                }
                break;
        }
    }

    public RecommendationViewHolder createRecommendationViewHolder(ViewGroup viewGroup, int position) {
        // Inflates with attachToRoot false, so the RecyclerView adds the view itself and the
        // parent's layout params still apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_recommendation_item, viewGroup, false);
        RecommendationViewHolder vh = new RecommendationViewHolder(v);
        return vh;
    }
}
