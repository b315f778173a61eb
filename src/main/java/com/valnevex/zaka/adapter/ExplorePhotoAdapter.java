/*
 * Shows ExplorePhoto thumbnails in a RecyclerView. onCreateViewHolder inflates a
 * profile_place_photo_item row inside a PhotoViewHolder. onBindViewHolder passes that holder to
 * bindPhoto, which uses Picasso to load the photo's thumbnail URL into the row.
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
import com.valnevex.zaka.model.ExplorePhoto;

import java.util.ArrayList;

public class ExplorePhotoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the caller's list reference, so bindPhoto reads whatever the list holds at bind
     * time.
     */
    private ArrayList<ExplorePhoto> photos;

    public ExplorePhotoAdapter(Context context, ArrayList<ExplorePhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return this.photos == null ? 0 : this.photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        // The cast works because createHolder is the only source of holders and always returns
        // PhotoViewHolder.
        PhotoViewHolder holder = (PhotoViewHolder) h;
        bindPhoto(holder, i);
    }

    public void bindPhoto(PhotoViewHolder holder, int index) {
        ExplorePhoto photo = this.photos.get(index);
        // RGB_565 decodes at two bytes per pixel instead of four and drops alpha, which halves
        // bitmap memory for each thumbnail.
        Picasso.with(this.context).load(ImageUrls.getThumbUrl(photo.getImageID())).config(Bitmap.Config.RGB_565).into(holder.photo);
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params, and false leaves attaching the row
        // to the RecyclerView.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_place_photo_item, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(v);
        return holder;
    }
}
