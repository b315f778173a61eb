/*
 * Updates the display after the profile request fails: the no-places icon is set only when nothing
 * is loaded, and the empty-state view is shown or hidden to match before the list is refreshed.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

class NoPlacesFailRunnable implements Runnable {

    final FriendPlacesCallback callback;

    NoPlacesFailRunnable(FriendPlacesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.merchantsByLetter.isEmpty()) {
            callback.fragment.stateView.showIcon(R.drawable.ic_no_places);
        }

        callback.fragment.setLoading(callback.fragment.merchantsByLetter.isEmpty());
        callback.fragment.refreshUi();
    }
}
