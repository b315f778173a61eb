/*
 * Runnable whose only work, when run, is calling refreshRecipients on the compose fragment it was
 * given.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class ComposeDelayedRunnable implements Runnable {

    final MessageComposeFragment fragment;

    ComposeDelayedRunnable(MessageComposeFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {

        fragment.refreshRecipients();
    }
}
