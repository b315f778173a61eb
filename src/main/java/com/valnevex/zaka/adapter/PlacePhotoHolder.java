/*
 * Keeps the image view of one photo cell, looked up once when the holder is created.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valnevex.zaka.R;

public class PlacePhotoHolder extends RecyclerView.ViewHolder {
	public ImageView image;
	
	public PlacePhotoHolder(View view) {
		super(view);
		this.image = (ImageView) view.findViewById(R.id.photo_image);
	}
}
