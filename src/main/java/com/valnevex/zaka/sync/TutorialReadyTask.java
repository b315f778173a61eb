/*
 * Passes a tutorial that has already been loaded to a listener as a Runnable, so the hand-off can
 * be posted and run later.
 */
package com.valnevex.zaka.sync;

/**
 * Hands already loaded tutorial texts to the listener.
 */
class TutorialReadyTask implements Runnable {
    final TutorialWalkthrough tutorial;
    final TutorialListener listener;

    TutorialReadyTask(TutorialWalkthrough tutorial, TutorialListener listener) {
        this.tutorial = tutorial;
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no listener the loaded tutorial is simply dropped.
        if (listener != null) {
            listener.onLoaded(tutorial);
        }
    }
}
