/*
 * Runnable that scrolls the reply fragment's scroll view back to its top-left corner.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class ScrollTopRunnable implements Runnable {

    final MessageReplyFragment fragment ;

    ScrollTopRunnable(MessageReplyFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(0, 0);
    }

}
