package com.valnevex.zaka.sync;

// callback for when tutorial text loads
public interface TutorialListener {
    /**
     * Not called when the request fails. Texts may still be null.
     */
    void onLoaded(TutorialWalkthrough tutorial);
}
