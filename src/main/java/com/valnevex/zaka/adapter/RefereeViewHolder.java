/*
 * Holds a referee row's rounded avatar and name. It looks them up under the place_avatar and
 * place_title ids, so recommendation_referee_item must use those ids with a RoundedImageView.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.RoundedImageView;

public class RefereeViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView avatar;
    public TextView name;

    public RefereeViewHolder(View itemView) {
        super(itemView);
        this.avatar = (RoundedImageView) itemView.findViewById(R.id.place_avatar);
        this.name = (TextView) itemView.findViewById(R.id.place_title);
    }
}
