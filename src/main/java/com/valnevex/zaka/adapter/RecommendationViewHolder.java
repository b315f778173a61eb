/*
 * Finds and keeps the photo view and the text-recommendation view of one item.
 * PhotoRecommendationAdapter2 chooses which one is visible for each item type.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.container.IHLTextRecommendView;

public class RecommendationViewHolder extends RecyclerView.ViewHolder {

    public ImageView photoImage;

    public IHLTextRecommendView recommendContainer;

    public RecommendationViewHolder(View v) {
        super(v);

        // Both views come from the same item layout and stay in place. Binding only switches their
        // visibility, never removes either one.
        photoImage = (ImageView) v.findViewById(R.id.photo_image);
        recommendContainer = (IHLTextRecommendView) v.findViewById(R.id.recommend_container);
    }
}
