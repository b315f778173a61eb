/*
 * Collects non-empty strings from a JSON array response into a list the caller supplies, then
 * counts down a latch so a waiting thread knows this request has finished.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.text.TextUtils;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

class StringListLatchCallback implements ResponseCallback {
    final CountDownLatch latch;
    final ArrayList names;
    final PlacesMapFragment fragment;

    StringListLatchCallback(PlacesMapFragment placesMapFragment, ArrayList arrayList, CountDownLatch countDownLatch) {
        this.fragment = placesMapFragment;
        this.names = arrayList;
        this.latch = countDownLatch;
    }

    public void onError(ErrorType errorType, Exception exc) {
        // Errors count down too, so a waiter is released with the list unchanged; each callback
        // invocation counts down once.
        this.latch.countDown();
    }

    public void onSuccess(Object obj) {
        // A null or non-array body adds nothing but still reaches the countdown below.
        if (obj != null && (obj instanceof JSONArray)) {
            JSONArray jsonArray = (JSONArray) obj;
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.optString(i);
                // Empty strings are dropped; optString turns non-string entries into their text
                // form before this check.
                if (!TextUtils.isEmpty(value)) {
                    this.names.add(value);
                }
            }
        }
        this.latch.countDown();
    }
}
