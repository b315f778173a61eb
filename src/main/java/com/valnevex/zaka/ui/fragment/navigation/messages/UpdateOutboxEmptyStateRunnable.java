/*
 * Shows MessageListFragment's empty view when its list has no rows and hides it otherwise, posted
 * through updateEmptyState.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class UpdateOutboxEmptyStateRunnable implements Runnable {
    final MessageListFragment fragment;

    UpdateOutboxEmptyStateRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.messages.isEmpty()) {
	        fragment.emptyView.show();
        } else {
	        fragment.emptyView.hide();
        }
    }
}
