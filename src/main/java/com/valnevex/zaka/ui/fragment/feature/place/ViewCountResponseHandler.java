/*
 * First step of the view-count chain. On success it reads Count and posts ViewCountUiRunnable to
 * the UI thread. That runnable shows the count and starts the second request with the same page
 * index and refresh flag. Errors and results that are not JSON objects are ignored, which stops
 * the chain.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONObject;

class ViewCountResponseHandler implements ResponseCallback {
    final IHLPlacePhotoView photoView;
    /**
     * Stored only to pass on to the second request.
     */
    final int pageIndex;
    final boolean forceRefresh;

    ViewCountResponseHandler(IHLPlacePhotoView photoView, int pageIndex, boolean forceRefresh) {
        this.photoView = photoView;
        this.pageIndex = pageIndex;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onError(ErrorType error, Exception e) {

    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof JSONObject) {
            // optInt returns 0 when Count is missing or not numeric, so 0 is then shown as the
            // count.
            int count = ((JSONObject) object).optInt("Count");

            try {
                // An exception raised while reaching the activity or posting is only printed.
                photoView.activity.runOnUiThread(new ViewCountUiRunnable(this, count));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
