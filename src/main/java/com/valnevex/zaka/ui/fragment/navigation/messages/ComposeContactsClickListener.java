/*
 * Click handler on the compose screen that hides the keyboard first, then opens the recipient
 * picker seeded with the compose fragment's current merchant and friend recipient lists.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.SelectRecipientsFragment;

class ComposeContactsClickListener implements View.OnClickListener {

    final MessageComposeFragment fragment;

    ComposeContactsClickListener(MessageComposeFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        ((HomeActivity) fragment.getActivity()).showFragment(SelectRecipientsFragment.newInstance(fragment.recipientMerchants, fragment.recipientFriends));
    }
}
