/*
 * Send button handler on the reply screen: hides the keyboard, checks the body is not blank, then
 * sends to the sender of an incoming message or to the original recipient otherwise.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final MessageReplyFragment fragment;

    ReplyClickListener(MessageReplyFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        if (fragment.validateInput()) {
            fragment.sendReply(fragment.isIncoming ? fragment.message.getFromUserID() : fragment.message.getToUserID());
        }
    }
}
