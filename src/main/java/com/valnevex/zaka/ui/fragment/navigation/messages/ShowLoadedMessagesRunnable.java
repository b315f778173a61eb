/*
 * Applies one page loaded by LoadMessagesRunnable to MessageListFragment: it appends rows or marks
 * the end, then clears loading and the spinners. A refresh asked for during the load runs only
 * afterwards.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import java.util.List;

class ShowLoadedMessagesRunnable implements Runnable {
    final LoadMessagesRunnable parent;
    final boolean reset;
    final List messages;

    ShowLoadedMessagesRunnable(LoadMessagesRunnable parent, boolean reset, List messages) {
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
        if (messages.isEmpty()) {
	        // An empty page sets endReached, which stops loadMessages until onRefresh clears it.
	        parent.fragment.endReached = true;
        } else {
	        parent.fragment.messages.addAll(messages);
	        parent.fragment.adapter.notifyDataSetChanged();
        }
	    // loading must be false before the pending refresh below, or onRefresh would just set
	    // refreshPending again.
	    parent.fragment.loading = false;
	    parent.fragment.updateEmptyState();
	    parent.fragment.hideLoading();
        if (parent.fragment.refreshLayout != null) {
	        parent.fragment.refreshLayout.setRefreshing(false);
        }
        // For example, a MessageReceivedEvent during a page load sets refreshPending; here offset
        // goes back to 0 and a new first-page load starts.
        if (parent.fragment.refreshPending) {
            parent.fragment.refreshPending = false;
            parent.fragment.onRefresh();
        }
    }
}
