/*
 * Completes a TutorialWalkthrough load. A JSON array response fills its texts, then the
 * walkthrough is marked loaded and the optional listener is told.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONArray;

class TutorialCallback implements ResponseCallback {
    final TutorialWalkthrough tutorial;
    final TutorialListener listener;

    TutorialCallback(TutorialWalkthrough tutorial, TutorialListener listener) {
        this.tutorial = tutorial;
        this.listener = listener;
    }

    /**
     * Errors are ignored, so loaded stays false, the listener is not called, and a later load
     * sends a new request.
     */
    @Override
    public void onError(ErrorType errorType, Exception exception) {
    }

    @Override
    public void onSuccess(Object result) {
        if ((result != null) && (result instanceof JSONArray)) {
            try {
                JSONArray array = (JSONArray) result;
                tutorial.parseTexts(array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is set even after a non-array response or a parse failure, so later loads skip the
        // request and keep whatever texts were set.
        tutorial.loaded = true;

        if (listener != null) {
            listener.onLoaded(tutorial);
        }
    }
}
