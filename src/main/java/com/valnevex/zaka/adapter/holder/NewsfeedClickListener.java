/*
 * Forwards clicks on a row's author, title and profile views to handleItemClick. It reads the
 * holder's newsfeedObject at click time, so rebinding the holder changes the target without
 * registering the listener again.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;

class NewsfeedClickListener implements View.OnClickListener {
    final NewsfeedViewHolder holder;

    NewsfeedClickListener(NewsfeedViewHolder holderIn) {
        holder = holderIn;
    }

    @Override
    public void onClick(View view) {
        holder.handleItemClick(holder.newsfeedObject);
    }
}
