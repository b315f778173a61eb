/*
 * Merges a finished page of notifications into the fragment's list; NotificationsCallback hands it
 * to the fragment's runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.valnevex.zaka.core.CurrentSession;

class FinishLoadRunnable implements Runnable {

    final NotificationsCallback callback;

    FinishLoadRunnable(NotificationsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Offset 0 means a first load or a refresh, so old rows are dropped and the page replaces
        // the list; the email header goes once the user no longer needs to verify.
        if (callback.page == 0) {
            if (CurrentSession.CURRENT.isLoggedInWithFacebook() || CurrentSession.CURRENT.getUser().getEmailVerified() != 0) {
                callback.fragment.removeEmailVerifyHeader();
            }
            callback.fragment.notifications.clear();
        }

        if (callback.results.size() > 0) {
            callback.fragment.notifications.addAll(callback.results);
        }

        callback.fragment.adapter.notifyDataSetChanged();

        if (callback.fragment.swipeRefreshLayout != null) {
            callback.fragment.swipeRefreshLayout.setRefreshing(false);
        }

        // Clears the flag a ShareEvent sets, so onResume does not refresh again.
        callback.fragment.refreshPending = false;

        callback.fragment.hideLoading();
    }
}
