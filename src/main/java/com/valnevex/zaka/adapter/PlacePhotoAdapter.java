/*
 * Supplies a RecyclerView with thumbnails of a place's photos. onCreateViewHolder always inflates
 * place_photo_item into a PlacePhotoHolder, and onBindViewHolder casts back to that type, since
 * the adapter is declared with a raw holder type. bindPhoto then loads the thumbnail URL that
 * ImageUrls builds from the photo's id.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Image;

import java.util.ArrayList;

public class PlacePhotoAdapter extends RecyclerView.Adapter {
	private Context context;
	private ArrayList<Image> images;
	
	public PlacePhotoAdapter(Context context, ArrayList<Image> images) {
		this.context = context;
		this.images = images;
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return images == null ? 0 : images.size();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int i) {
	    return createPhotoHolder(parentView, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
	    bindPhoto((PlacePhotoHolder) holder, i);
	}
	
	public void bindPhoto(PlacePhotoHolder holder, int position) {
		Image photo = images.get(position);
		// No placeholder is set; images decode as RGB_565, half the memory of ARGB_8888.
		Picasso.with(context)
		.load(ImageUrls.getThumbUrl(photo.getImageID()))
		.config(Bitmap.Config.RGB_565)
		.into(holder.image);
	}
	
	public PlacePhotoHolder createPhotoHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.place_photo_item, viewGroup, false);
		return new PlacePhotoHolder(view);
	}
}
