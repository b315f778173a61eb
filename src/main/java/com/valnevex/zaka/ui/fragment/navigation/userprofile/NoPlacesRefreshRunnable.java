/*
 * After a failed vendor request, shows the no-places icon and the empty-state view only when no
 * sections are loaded; otherwise it leaves the display as it is.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

class NoPlacesRefreshRunnable implements Runnable {

    final MerchantsCallback callback;

    NoPlacesRefreshRunnable(MerchantsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.merchantsByLetter.isEmpty()) {
            callback.fragment.stateView.showIcon(R.drawable.ic_no_places);
            callback.fragment.setLoading(true);
            callback.fragment.refreshUi();
        }
    }
}
