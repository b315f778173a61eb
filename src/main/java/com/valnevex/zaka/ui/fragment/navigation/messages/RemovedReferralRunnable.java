/*
 * Redraws the list after a referral row is removed, then stops the pull-to-refresh spinner if the
 * layout exists.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class RemovedReferralRunnable implements Runnable {
    final MessageListFragment fragment;

    RemovedReferralRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
	    fragment.adapter.notifyDataSetChanged();
        if (fragment.refreshLayout != null) {
	        fragment.refreshLayout.setRefreshing(false);
        }
    }
}
