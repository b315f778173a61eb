/*
 * Handles a tap on a bulletin card's like icon by changing the model first: it flips the like
 * state and count, redraws the card, then reports the new state to the server.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;

class BulletinLikeClickListener implements View.OnClickListener {

    final BulletinBoardViewHolder bulletinCard;

    BulletinLikeClickListener(BulletinBoardViewHolder bulletinCard) {
        this.bulletinCard = bulletinCard;
    }

    @Override
    public void onClick(View view) {
        if (bulletinCard.bulletinBoard == null)
            return;
        boolean isLiked = bulletinCard.bulletinBoard.isLiked();
        // isLiked is read again after setSelfLiked, so the count follows the new state. For
        // example, a liked board with 5 likes becomes unliked with 4, and an unliked board with 5
        // becomes liked with 6.
        bulletinCard.bulletinBoard.setSelfLiked(isLiked ? "UNLIKED" : "LIKED");
        if (bulletinCard.bulletinBoard.isLiked())
            bulletinCard.bulletinBoard.setLikeCount(bulletinCard.bulletinBoard.getLikeCount() + 1);
        else
            bulletinCard.bulletinBoard.setLikeCount(bulletinCard.bulletinBoard.getLikeCount() - 1);
        // The card is redrawn before the network call, so the change shows at once.
        bulletinCard.bindBulletinBoard(bulletinCard.bulletinBoard);
        // Sends the state after the flip, so true means the user has just liked the board.
        PlaceApi.postBulletinBoardLike(CurrentSession.CURRENT.getUser().getUserId(), bulletinCard.bulletinBoard.getBulletinBoardID(),
                bulletinCard.bulletinBoard.isLiked(), new BulletinLikeCallback(this));
    }
}
