/*
 * Supplies an AdapterView with square thumbnails of vendor photos given by image id. Each row's
 * root is the SquareImageView itself, inflated from photo_vendor_item or reused as is. getView
 * turns the id at the position into a thumbnail URL through ImageUrls and lets Picasso load it,
 * resized to what ScreenUtils.scaleForDensity gives for 60 and center-cropped.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.SquareImageView;

import java.util.List;

public class VendorPhotoAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<Integer> photoIds;
    private Activity activity;

    public VendorPhotoAdapter(List<Integer> photoIds, Activity activity) {
        this.photoIds = photoIds;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return photoIds == null ? 0 : photoIds.size();
    }

    @Override
    public Object getItem(int position) {
        return photoIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View newView = view;
        if (newView == null) {
            newView = inflater.inflate(R.layout.photo_vendor_item, viewGroup, false);
        }

        // Unboxing the Integer means the list must hold no null ids.
        int imageId = photoIds.get(i);
        SquareImageView imageView = (SquareImageView) newView;
        // Picasso replaces any earlier request on a recycled view with this one, and the shared
        // tag allows grouped pause or cancel.
        Picasso.with(activity).load(ImageUrls.getThumbUrl(imageId))
                .placeholder(R.drawable.ic__hoder_place_gallery).resize(ScreenUtils.scaleForDensity(60), ScreenUtils.scaleForDensity(60))
                .centerCrop()
                .tag("newsfeed_image_loading_tag")
                .config(Bitmap.Config.RGB_565).into(imageView);

        return newView;
    }
}
