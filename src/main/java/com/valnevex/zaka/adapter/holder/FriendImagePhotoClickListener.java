/*
 * Opens the photo detail screen with comments hidden when the photo area of a friend-image card is
 * tapped; the removed flag is not checked on this path.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class FriendImagePhotoClickListener implements View.OnClickListener {

    final FriendImageViewHolder friendImageCard;

    FriendImagePhotoClickListener(FriendImageViewHolder friendImageCard) {
        this.friendImageCard = friendImageCard;
    }

    @Override
    public void onClick(View view) {
        friendImageCard.openPhotoDetail(friendImageCard.friendImage, false);
    }
}
