/*
 * Shows up to five mutual friends in a RecyclerView. When there are more than five, the fifth slot
 * becomes a "+N" counter instead of a friend. Every slot uses the same mutual_friend_item layout,
 * and bindHolder picks friend or counter content from getItemViewType.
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
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.api.ImageUrls;

import java.util.List;

public class MutualFriendAdapter extends RecyclerView.Adapter {

    private List<Friend> friends;
    private Context context;

    public MutualFriendAdapter(Context context, List<Friend> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getItemCount() {
        // The count is capped at five, so positions never go past 4.
        return friends == null ? 0 : Math.min(friends.size(), 5);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the counter slot, which exists only when there are more than five friends.
        // With exactly five friends, all five show as type 1.
        return friends != null && friends.size() > 5 && position >= 4 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder eL, int i) {
        bindHolder((MutualFriendViewHolder) eL, i);
    }

    public void bindHolder(MutualFriendViewHolder holder, int position) {
        if(getItemViewType(position) == 1) {
            Friend friend = friends.get(position);
            Picasso.with(context).load(ImageUrls.getThumbUrl(friend.imageID))
                    .placeholder(R.drawable.useravatar_home)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);
            holder.name.setText(friend.getName());
            // Counter visibility is set in both branches because holders are recycled between
            // friend and counter slots.
            holder.moreCount.setVisibility(View.GONE);
        } else {
            holder.moreCount.setVisibility(View.VISIBLE);
            // The counter covers everyone past the first four shown. For example, with 8 friends
            // it reads 8 - 5 + 1, giving "+4".
            holder.moreCount.setText("+" + String.valueOf(friends.size() - 5 + 1));
            holder.name.setText("");
        }
    }

    public MutualFriendViewHolder createHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mutual_friend_item, parent, false);
        return new MutualFriendViewHolder(view);
    }

}
