/*
 * Collects city suggestions for fetchNearbySuggestions. The non-empty strings of a JSON array
 * response are appended to the shared results list. The latch is counted down once per response so
 * the waiting caller can return.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.TextUtils;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

class NearbySuggestCallback implements ResponseCallback {
    final PlacesAndGoodiesFragment fragment;
    final ArrayList results;
    final CountDownLatch latch;

    NearbySuggestCallback(PlacesAndGoodiesFragment fragment, ArrayList results, CountDownLatch latch) {
        this.fragment = fragment;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // An error adds nothing but must still release the latch, or the caller's untimed await
        // would never end.
        latch.countDown();
    }

    @Override
    public void onSuccess(Object responseObject) {
        if(responseObject != null && responseObject instanceof JSONArray) {
            JSONArray resultsArray = (JSONArray) responseObject;
            for (int i = 0; i < resultsArray.length(); i++) {
                String result = resultsArray.optString(i);
                if (!TextUtils.isEmpty(result))
                    results.add(result);
            }
        }

        // Also reached for null or non-array responses, which leave the results list as it was.
        latch.countDown();
    }
}
