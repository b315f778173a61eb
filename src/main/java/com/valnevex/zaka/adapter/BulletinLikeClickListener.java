/*
 * Toggles a post's like when its like button is tapped. It flips the post's own state first and
 * updates the row's count and icon through the holder. Only then does it post the new state, with
 * the current user's id and the post id, to PlaceApi.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.core.CurrentSession;

class BulletinLikeClickListener implements View.OnClickListener {
    final BulletinBoardAdapter adapter;
    final BulletinBoard board;
    final BulletinBoardHolder holder;

    BulletinLikeClickListener(BulletinBoardAdapter adapter, BulletinBoard board, BulletinBoardHolder holder) {
        this.adapter = adapter;
        this.board = board;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        boolean userLiked = board.isLiked();
        // The flag is stored as the string "LIKED" or "UNLIKED", the opposite of what isLiked
        // reported before the tap.
        board.setSelfLiked(userLiked ? "UNLIKED" : "LIKED");

        // The count follows the state isLiked now reports: a post at 3 that becomes liked goes to
        // 4 and reads "4 Likes".
        if (board.isLiked()) {
            board.setLikeCount((board.getLikeCount() + 1));
        } else {
            board.setLikeCount((board.getLikeCount() - 1));
        }
        holder.likeCount.setText(board.getLikeCount() + (board.getLikeCount() > 1 ? " Likes" : " Like"));
        holder.likeButton.setImageResource(board.isLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);

        PlaceApi.postBulletinBoardLike(CurrentSession.CURRENT.getUser().getUserId(),
                board.getBulletinBoardID(),
                board.isLiked(),
                new BulletinLikeCallback(this));
    }
}
