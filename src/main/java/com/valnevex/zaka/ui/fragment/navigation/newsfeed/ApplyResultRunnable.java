/*
 * When run, hands the JSON array carried by a loaded-feed event to the fragment's onFeedLoaded
 * handler, so the result is applied wherever this runnable is posted.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import com.valnevex.zaka.event.JsonArrayEvent;

class ApplyResultRunnable implements Runnable {

    final NewsfeedFragment fragment;
    final JsonArrayEvent result;

    ApplyResultRunnable(NewsfeedFragment fragment, JsonArrayEvent result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        fragment.onFeedLoaded(result.array);
    }
}
