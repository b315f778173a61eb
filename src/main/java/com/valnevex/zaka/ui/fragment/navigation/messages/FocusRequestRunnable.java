/*
 * Runnable that focuses the reply fragment's body field and shows the keyboard;
 * MessageReplyFragment posts it 300 ms after attach.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class FocusRequestRunnable implements Runnable {
    final MessageReplyFragment fragment;

    FocusRequestRunnable(MessageReplyFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {

        fragment.contentEdit.requestFocus();
        fragment.showKeyboard(fragment.contentEdit);
    }
}
