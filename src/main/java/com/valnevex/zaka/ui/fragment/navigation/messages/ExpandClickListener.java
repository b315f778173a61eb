/*
 * Click handler for the reply screen's more button: it flips the button between VISIBLE and GONE
 * and fills the preview text with the full original message body.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final MessageReplyFragment fragment;

    ExpandClickListener(MessageReplyFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {

        fragment.moreButton.setVisibility(fragment.moreButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        fragment.bodyPreview.setText(fragment.message.getBody());
    }
}
