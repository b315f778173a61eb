/*
 * Turns a tap on a like row into a call to openCommenter on FeedLikesFragment2, passing the
 * liker's id and whether its role id is 1.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;
import android.widget.AdapterView;

import com.valnevex.zaka.model.FeedLike;

class FeedLikeItemClickListener implements AdapterView.OnItemClickListener {
    final FeedLikesFragment2 fragment;

    FeedLikeItemClickListener(FeedLikesFragment2 feedLikesFragment2) {
        this.fragment = feedLikesFragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int commenterId = ((FeedLike) this.fragment.feedLikes.get(position)).commenterID;
        // Role 1 takes the user branch of openCommenter, and any other role is opened as a
        // merchant; position indexes feedLikes directly, so that list's order must match the
        // adapter rows.
        boolean isUser = ((FeedLike) this.fragment.feedLikes.get(position)).commenterRoleID == 1;
        this.fragment.openCommenter(commenterId, isUser);
    }
}
