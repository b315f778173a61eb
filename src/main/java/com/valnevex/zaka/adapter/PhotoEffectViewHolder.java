/*
 * Holds the image and name views of one photo effect row. They are found once, when the holder is
 * created, so PhotoEffectAdapter.bindEffect can set them directly on every bind.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;

public class PhotoEffectViewHolder extends RecyclerView.ViewHolder {

    public ImageView effectImage;
    public TextView effectName;

    public PhotoEffectViewHolder(View itemView) {
        super(itemView);
        effectImage = (ImageView) itemView.findViewById(R.id.photo_effect_image);
        effectName = (TextView) itemView.findViewById(R.id.photo_effect_name);
    }
}
