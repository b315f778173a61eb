/*
 * Holds a photo recommendation row: its photo, private-photo indicator and embedded
 * text-recommendation view, all looked up once in the constructor. The getters return those
 * fields, which are also public.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.container.IHLTextRecommendView;

public class RecommendPhotoViewHolder {
    public ImageView itemPhoto;
    public ImageView privatePhotoIndicator;
    public IHLTextRecommendView recommendContainer;

    private final View view;


    public RecommendPhotoViewHolder(View view) {
        this.view = view;
        itemPhoto = (ImageView) this.view.findViewById(R.id.item_photo);
        privatePhotoIndicator =  (ImageView) this.view.findViewById(R.id.private_photo_indicator);
        // The layout must declare an IHLTextRecommendView under this id, or the cast fails.
        recommendContainer = (IHLTextRecommendView) this.view.findViewById(R.id.recommend_container);
    }

    public ImageView getItemPhoto() {
        return itemPhoto;
    }

    public ImageView getPrivatePhotoIndicator() {
        return privatePhotoIndicator;
    }

    public IHLTextRecommendView getRecommendContainer() {
        return recommendContainer;
    }
}
