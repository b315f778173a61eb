/*
 * Shows the MessagesFragment empty view when its list has no rows and hides it otherwise.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class UpdateEmptyStateRunnable implements Runnable {
    final MessagesFragment fragment;

    UpdateEmptyStateRunnable(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.messages.isEmpty()) {
	        fragment.emptyListView.show();
        } else {
	        fragment.emptyListView.hide();
        }
    }
}
