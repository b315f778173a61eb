/*
 * Send handler on the compose screen: ignored while loading, otherwise it hides the keyboard,
 * validates input, builds the message JSON for the first recipient and sends it.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

import org.json.JSONObject;

class SendMessageClickListener implements View.OnClickListener {

    final MessageComposeFragment fragment;

    SendMessageClickListener(MessageComposeFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.loading) {
            fragment.hideKeyboard();
            if (fragment.validateInput()) {
                JSONObject json = fragment.buildMessageJson(fragment.recipients.get(0).getId());

                // A null JSON from buildMessageJson means nothing is sent.
                if (json != null) {
                    fragment.sendMessage(json);
                }

            }
        }

    }
}
