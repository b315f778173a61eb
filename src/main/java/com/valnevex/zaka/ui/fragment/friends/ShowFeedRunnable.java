/*
 * Opens the fetched feed item in a RecommendListFragment after ReferralFeedCallback parses it,
 * hiding the loading indicator first.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;

import java.util.ArrayList;

class ShowFeedRunnable implements Runnable {

    final ReferralFeedCallback callback;
    final ArrayList items;

    ShowFeedRunnable(ReferralFeedCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        callback.fragment.hideLoading();
        // The list opens at index 0 and carries the current user's id, name and image, not the
        // item's author; showComments is true for notification types 7 and 11.
        RecommendListFragment fragment = RecommendListFragment.createWithComments(EventBusHolder.NONE, items, 0, CurrentSession.CURRENT.getUser().getUserId(), CurrentSession.CURRENT.getUser().getName(), CurrentSession.CURRENT.getUser().getImageId(), callback.showComments);
        ((HomeActivity) callback.fragment.getActivity()).showFragment(fragment);
    }
}
