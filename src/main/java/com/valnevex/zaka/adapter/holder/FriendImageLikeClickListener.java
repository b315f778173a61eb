/*
 * Passes a tap on the like action to the holder's toggleLike, except when the bound image is
 * flagged as removed.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class FriendImageLikeClickListener implements View.OnClickListener {

    final FriendImageViewHolder friendImageCard;

    FriendImageLikeClickListener(FriendImageViewHolder friendImageCard) {
        this.friendImageCard = friendImageCard;
    }

    @Override
    public void onClick(View view) {
        if (friendImageCard.friendImage.isRemoved)
            return;
        friendImageCard.toggleLike(friendImageCard.friendImage);
    }
}
