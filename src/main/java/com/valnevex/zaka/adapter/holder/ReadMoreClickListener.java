/*
 * Opens the photo detail screen with comments hidden when the expandable caption's content is
 * tapped, the same action as tapping the photo.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class ReadMoreClickListener implements View.OnClickListener {

    final FriendImageViewHolder friendImageCard;

    ReadMoreClickListener(FriendImageViewHolder friendImageCard) {
        this.friendImageCard = friendImageCard;
    }

    @Override
    public void onClick(View view) {
        friendImageCard.openPhotoDetail(friendImageCard.friendImage, false);
    }
}
