/*
 * Sends the tapped like's commenterID to FeedLikesFragment.handleUserAction. It passes true as
 * isFriendId only when commenterRoleID is 1; any other role goes down the merchant path.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;
import android.widget.AdapterView;

import com.valnevex.zaka.model.FeedLike;

class LikeItemClickListener implements AdapterView.OnItemClickListener {
    final FeedLikesFragment fragment;

    LikeItemClickListener(FeedLikesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.handleUserAction(fragment.likes.get(i).commenterID, fragment.likes.get(i).commenterRoleID == 1);
    }
}
