/*
 * Looks up the avatar, name and more-count views of one mutual_friend_item row once, for
 * MutualFriendAdapter to fill on each bind.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;

public class MutualFriendViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView moreCount;
    public TextView name;

    public MutualFriendViewHolder(View view) {
        super(view);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        name = (TextView) view.findViewById(R.id.name);
        // The more view exists in every row; the adapter toggles its visibility per slot.
        moreCount = (TextView) view.findViewById(R.id.more);
    }

}
