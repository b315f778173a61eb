/*
 * Opens FeedCommentsFragment for the bound bulletin board when the comment bar is tapped, handing
 * over the whole model rather than its ID. Taps before a board is bound are ignored.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedCommentsFragment;

class BulletinFragmentClickListener implements View.OnClickListener {

    final BulletinBoardViewHolder bulletinCard;
    final Activity activity;

    BulletinFragmentClickListener(BulletinBoardViewHolder bulletinCard, Activity activity) {
        this.bulletinCard = bulletinCard;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (bulletinCard.bulletinBoard == null)
            return;
        // The activity must be a HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        FeedCommentsFragment fragment = FeedCommentsFragment.newInstance(bulletinCard.bulletinBoard);
        ((HomeActivity) activity).showFragment(fragment);
    }
}
