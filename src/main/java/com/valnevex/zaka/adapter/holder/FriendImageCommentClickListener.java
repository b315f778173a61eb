/*
 * Opens the photo detail screen with comments shown when the comment bar of a friend-image card is
 * tapped. The tap is ignored if no image is bound or the image is flagged as removed.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class FriendImageCommentClickListener implements View.OnClickListener {

    final FriendImageViewHolder friendImageCard;

    FriendImageCommentClickListener(FriendImageViewHolder friendImageCard) {
        this.friendImageCard = friendImageCard;
    }

    @Override
    public void onClick(View view) {
        if (friendImageCard.friendImage == null || friendImageCard.friendImage.isRemoved)
            return;
        friendImageCard.openPhotoDetail(friendImageCard.friendImage, true);
    }

}
