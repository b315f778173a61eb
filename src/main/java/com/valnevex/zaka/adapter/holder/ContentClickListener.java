/*
 * Opens the recommendation's detail screen without count focus when the expandable content text is
 * tapped, with no check for a bound recommendation.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final TextRecommendViewHolder holder;

    ContentClickListener(TextRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showRecommendComments(false);
    }
}
