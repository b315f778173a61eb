/*
 * Receives the single feed item that fetchFeedItem requests for a tapped notification and shows it
 * through ShowFeedRunnable, passing on whether comments should be visible.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;

import org.json.JSONObject;

class ReferralFeedCallback implements ResponseCallback {

    final NotificationsFragment fragment;
    final boolean showComments;

    ReferralFeedCallback(NotificationsFragment fragment, boolean showComments) {
        this.fragment = fragment;
        this.showComments = showComments;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(Object r) {
        // A reply that is not a JSON object goes to onError, which only hides the loading
        // indicator and reads neither argument, so nulls are passed.
        if (r != null && r instanceof JSONObject) {
            PhotoRecommendationObject photoRecommend = GsonProvider.getGson().fromJson(r.toString(), PhotoRecommendationObject.class);

            ArrayList<PhotoRecommendationObject> list = new ArrayList<>();
            list.add(photoRecommend);

            // The loading indicator stays visible until ShowFeedRunnable hides it when it runs.
            fragment.runIfAdded(new ShowFeedRunnable(this, list));
        } else {
            onError(null, null);
        }
    }
}
