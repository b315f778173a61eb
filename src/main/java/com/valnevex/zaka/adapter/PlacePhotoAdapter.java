package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.dl;
import android.support.v7.widget.el;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.a.ak;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Image;

import java.util.ArrayList;

/**
 * Same pattern as PlaceFriendAdapter, but over Image objects. It uses each image's thumbnail URL
 * and passes no placeholder drawable.
 */
public class PlacePhotoAdapter extends dl {
	private Context context;
	private ArrayList<Image> images;
	
	public PlacePhotoAdapter(Context context, ArrayList<Image> images) {
		this.context = context;
		this.images = images;
	}
	
	@Override
	public int a() {
		// A null list counts as zero items.
		return images == null ? 0 : images.size();
	}
	
	@Override
	public el a(ViewGroup parentView, int i) {
	    return createPhotoHolder(parentView, i);
	}

	@Override
	public void a(el holder, int i) {
	    // The holder must be a PlacePhotoHolder, which is what createPhotoHolder returns.
	    bindPhoto((PlacePhotoHolder) holder, i);
	}
	
	public void bindPhoto(PlacePhotoHolder holder, int position) {
		Image photo = images.get(position);
		ak.a(context)
		.a(ImageUrls.getThumbUrl(photo.getImageID()))
		.a(Bitmap.Config.RGB_565)
		.a(holder.image);
	}
	
	public PlacePhotoHolder createPhotoHolder(ViewGroup viewGroup, int i) {
		// Inflates with the parent's context. Passing false leaves attaching the view to the
		// caller.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.place_photo_item, viewGroup, false);
		return new PlacePhotoHolder(view);
	}
}
