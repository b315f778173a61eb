/*
 * On the UI thread, posts a FocusEvent on the default EventBus and then shows a
 * RecommendListFragment for the given photos on the callback's host activity. The fragment
 * receives EventBusHolder.NONE, 0 and the current session user's id, name and image id. The final
 * flag is false here, while FeedRecommendationRunnable passes true.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.event.FocusEvent;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

class FeedRecommendationRefreshRunnable implements Runnable {

    private final FeedRecommendationRefreshCallback callback;
    private final ArrayList<PhotoRecommendationObject> photos;

    FeedRecommendationRefreshRunnable(FeedRecommendationRefreshCallback callback, ArrayList<PhotoRecommendationObject> photos) {
        this.callback = callback;
        this.photos = photos;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new FocusEvent());
        // CurrentSession.CURRENT.getUser() is called three times, so the session must hold a user
        // when this runs.
        RecommendListFragment fragment = RecommendListFragment.createWithComments(EventBusHolder.NONE, photos, 0,
                CurrentSession.CURRENT.getUser().getUserId(), CurrentSession.CURRENT.getUser().getName(), CurrentSession.CURRENT.getUser().getImageId(),
                false);
        callback.host.showFragment(fragment);
    }
}
