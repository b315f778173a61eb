/*
 * Shows "Places are private" when the friend's vendor privacy setting is PRIVATE: the empty-state
 * view is cleared, given the message and made visible through setLoading(true).
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class PrivatePlacesRunnable implements Runnable {

    final FriendPlacesCallback callback;

    PrivatePlacesRunnable(FriendPlacesCallback callback) {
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
