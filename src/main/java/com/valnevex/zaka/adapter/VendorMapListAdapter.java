/*
 * Supplies an AdapterView with square images loaded from a list of URLs. A new row is inflated
 * from photo_vendor_item_map_list, whose root must be a SquareImageView, and a VendorMapListHolder
 * storing that view goes into its tag. A recycled row takes the view back from the tag. Each bind
 * loads the URL with Picasso, resized to what ScreenUtils.scaleForDensity gives for 48 and
 * center-cropped.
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

public class VendorMapListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<String> urls;
    private Activity activity;

    public VendorMapListAdapter(List<String> urls, Activity activity) {
        this.urls = urls;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View newView;
        VendorMapListHolder holder;

        if (view == null) {
            newView = inflater.inflate(R.layout.photo_vendor_item_map_list, viewGroup, false);
            holder = new VendorMapListHolder();
            holder.image = (SquareImageView) newView;
            newView.setTag(holder);
        } else {
            newView = view;
            holder = (VendorMapListHolder) newView.getTag();
        }

        // The shared tag groups these loads with the other vendor image adapters' so they can be
        // paused or cancelled together; RGB_565 halves bitmap memory.
        Picasso.with(activity).load(urls.get(i))
                .placeholder(R.drawable.ic__hoder_place_gallery).resize(ScreenUtils.scaleForDensity(48), ScreenUtils.scaleForDensity(48))
                .centerCrop()
                .tag("newsfeed_image_loading_tag")
                .config(Bitmap.Config.RGB_565).into(holder.image);

        return newView;
    }
}
