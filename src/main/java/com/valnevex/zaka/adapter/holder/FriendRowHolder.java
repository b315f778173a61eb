/*
 * Holds a friend list row's view and looks up its avatar, name, address and fof_check child views
 * lazily. Each getter calls findViewById only while its field is null and caches the result, so
 * later calls skip the view-tree search.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.RoundedImageView;

public class FriendRowHolder {
    private RoundedImageView avatar;
    private TextView name;
    private TextView address;
    private ImageView fofCheck;
    private final View itemView;

    public FriendRowHolder(View viewIn) {
        this.itemView = viewIn;
    }

    public RoundedImageView getAvatar() {
        if (avatar == null) {
            // A null result from findViewById is not cached, so a missing view is searched for
            // again on every call.
            avatar = (RoundedImageView) itemView.findViewById(R.id.user_avatar);
        }
        return avatar;
    }

    public TextView getName() {
        if (name == null) {
            name = (TextView) itemView.findViewById(R.id.user_name);
        }
        return name;
    }

    public TextView getAddress() {
        if (address == null) {
            address = (TextView) itemView.findViewById(R.id.user_address);
        }
        return address;
    }

    public ImageView getFofCheck() {
        if (fofCheck == null) {
            fofCheck = (ImageView) itemView.findViewById(R.id.fof_check);
        }
        return fofCheck;
    }
}
