/*
 * Wraps one photo row and finds its photo_image view once when created, so binding can reuse it.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valnevex.zaka.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView photo;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        this.photo = (ImageView) itemView.findViewById(R.id.photo_image);
    }
}
