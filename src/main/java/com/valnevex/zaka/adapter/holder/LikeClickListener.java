/*
 * Forwards a tap on the like action to the holder's toggleLike, which flips the like state and
 * posts it.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final TextRecommendViewHolder holder;

    LikeClickListener(TextRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        holder.toggleLike();
    }
}
