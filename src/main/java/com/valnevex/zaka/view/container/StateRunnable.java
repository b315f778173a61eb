package com.valnevex.zaka.view.container;

/**
 * Shows the given message on the banner and slides it in unless dismissed; posted to the UI thread.
 */
class StateRunnable implements Runnable {
    final MessageCenterView view;
    final MessageViewType type;

    StateRunnable(MessageCenterView view, MessageViewType type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        view.showState(type);
        view.showIfNeeded();
    }
}
