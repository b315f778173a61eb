/*
 * Holds a place row's rounded avatar, title and address views for a RecyclerView. The constructor
 * finds each view once and sets its typeface.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.view.RoundedImageView;

public class PlaceViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView avatar;
    public TextView title;
    public TextView address;

    public PlaceViewHolder(View itemView) {
        super(itemView);
        this.avatar = (RoundedImageView) itemView.findViewById(R.id.place_avatar);
        this.title = (TextView) itemView.findViewById(R.id.place_title);
        this.address = (TextView) itemView.findViewById(R.id.place_address);

        // Typefaces are set once per holder, not per bind, because the same views keep them when
        // the row is recycled.
        this.title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        this.address.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
    }
}
