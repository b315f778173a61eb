/*
 * Supplies an AdapterView with small square images from a list of URLs. Each row's root view is
 * the SquareImageView itself, so no holder is kept. getView reuses a recycled view, drops
 * Picasso's cached copy of the URL and loads it again, resized and center-cropped.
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
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.SquareImageView;

import java.util.List;

public class VendorMapAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<String> urls;
    private Activity activity;

    public VendorMapAdapter(List<String> urls, Activity activity) {
        this.urls = urls;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type, so any recycled view fits any position.
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View newView = view;
        if (newView == null) {
            newView = inflater.inflate(R.layout.photo_vendor_item_map, viewGroup, false);
        }

        SquareImageView imageView = (SquareImageView) newView;

        // Invalidating first makes Picasso skip its memory cache for this URL on every bind.
        Picasso.with(activity).invalidate(urls.get(i));

        // The size is what ScreenUtils.scaleForDensity gives for 28; the shared tag lets all
        // requests carrying it be paused, resumed or cancelled together.
        Picasso.with(activity).load(urls.get(i))
                .placeholder(R.drawable.ic__hoder_place_gallery).resize(ScreenUtils.scaleForDensity(28), ScreenUtils.scaleForDensity(28))
                .centerCrop()
                .tag("newsfeed_image_loading_tag")
                .config(Bitmap.Config.RGB_565).into(imageView);

        return newView;
    }
}
