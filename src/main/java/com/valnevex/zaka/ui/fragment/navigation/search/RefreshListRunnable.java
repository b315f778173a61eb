/*
 * Redraws the search list after a failed discovered-friends request; it is queued through
 * runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class RefreshListRunnable implements Runnable {
    final DiscoveredFriendsCallback parent;

    RefreshListRunnable(DiscoveredFriendsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.refreshList();
    }
}
