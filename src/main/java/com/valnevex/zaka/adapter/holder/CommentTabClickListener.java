/*
 * Opens the recommendation's detail screen with count focus when the comment tab bar is tapped.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class CommentTabClickListener implements View.OnClickListener {
    final TextRecommendViewHolder holder;

    CommentTabClickListener(TextRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Taps before a recommendation is bound to the holder are ignored.
        if(holder.textRecommend != null) {
            holder.showRecommendComments(true);
        }
    }
}
