/*
 * Applies one page loaded by RefreshMessagesRunnable to MessagesFragment, the screen for rows
 * fetched with the true flag. It appends rows or sets exhausted, then clears loading and the
 * spinners and runs a pending refresh.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import java.util.List;

class ShowRefreshedMessagesRunnable implements Runnable {
    final RefreshMessagesRunnable parent;
    final boolean reset;
    final List messages;

    ShowRefreshedMessagesRunnable(RefreshMessagesRunnable parent, boolean reset, List messages) {
        this.parent = parent;
        this.reset = reset;
        this.messages = messages;
    }

    @Override
    public void run() {
        // Clears on the UI thread before the first page is appended.
        if (reset) {
	        parent.fragment.messages.clear();
        }
	        if (!messages.isEmpty()) {
		        parent.fragment.messages.addAll(messages);
		        parent.fragment.adapter.notifyDataSetChanged();
            } else {
		        // An empty page sets exhausted on the fragment.
		        parent.fragment.exhausted = true;
            }
	        // loading is cleared before refreshPending is checked, so the onRefresh call below is
	        // not turned back by a running load.
	        parent.fragment.loading = false;
	        parent.fragment.notifyAdapter();
	        parent.fragment.hideLoading();
        if (parent.fragment.swipeRefreshLayout != null) {
	        parent.fragment.swipeRefreshLayout.setRefreshing(false);
        }
        if (parent.fragment.refreshPending) {
            parent.fragment.refreshPending = false;
            parent.fragment.onRefresh();
        }
    }
}
