/*
 * Opens the list of people who liked the bound bulletin board when the like-count area is tapped,
 * passing only the board's ID to FeedLikesFragment2. Taps before a board is bound do nothing.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment2;

class BulletinCommentsClickListener implements View.OnClickListener {

    final BulletinBoardViewHolder bulletinCard;
    final Activity activity;

    BulletinCommentsClickListener(BulletinBoardViewHolder bulletinCard, Activity activity) {
        this.bulletinCard = bulletinCard;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (bulletinCard.bulletinBoard == null)
            return;
        // The cast requires the holder's activity to be a HomeActivity, which provides
        // showFragment for navigation.
        FeedLikesFragment2 fragment = FeedLikesFragment2.newInstance(bulletinCard.bulletinBoard.getBulletinBoardID());
        ((HomeActivity) activity).showFragment(fragment);
    }

}
