/*
 * Fills the post header after FriendLoadListener has stored the author. It loads the userAvatar
 * thumbnail into avatarView with a placeholder, scaled to fit and decoded as RGB_565. It then sets
 * the author name and an empty-state message that embeds it.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;

class FriendAvatarRunnable implements Runnable {
    final FriendLoadListener parent;

    FriendAvatarRunnable(FriendLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Picasso.with(parent.fragment.getActivity())
                .load(ImageUrls.getThumbUrl(parent.fragment.userAvatar))
                .placeholder(R.drawable.useravatar_home)
                .fit().config(Bitmap.Config.RGB_565)
                .into(parent.fragment.avatarView);
        // Any exception from setting these texts is printed rather than thrown.
        try {
            parent.fragment.authorView.setText(parent.fragment.userName);
            // The format string receives userName as its only argument.
            parent.fragment.emptyView.setText(String.format(parent.fragment.getString(R.string.ihl_recommend_comments_empty), parent.fragment.userName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
