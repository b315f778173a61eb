/*
 * Shows the "Places are private" message when the friend's places may not be seen: it clears the
 * empty-state view, sets the message and makes the view visible through setLoading(true).
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class HiddenPlacesRunnable implements Runnable {

    final FriendPlacesCallback callback;

    HiddenPlacesRunnable(FriendPlacesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.hideLoading();
        callback.fragment.stateView.clear();
        callback.fragment.stateView.showMessage("Places are private");
        callback.fragment.setLoading(true);
        callback.fragment.refreshUi();
    }
}
