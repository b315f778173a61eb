/*
 * Runnable that closes the compose screen: if the fragment still has a HomeActivity host and is
 * added, it pops the current fragment and posts a MessageReceivedEvent on the default EventBus.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.event.MessageReceivedEvent;
import com.valnevex.zaka.ui.HomeActivity;

class ComposeResultRunnable implements Runnable {
    final MessageComposeFragment fragment;

    ComposeResultRunnable(MessageComposeFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {

        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and isAdded also skips the pop
        // and the event when the fragment is no longer in its activity.
        if (activity != null) {
            if ((activity instanceof HomeActivity) && fragment.isAdded()) {
                ((HomeActivity) fragment.getActivity()).popCurrentFragment();
                // The event carries null rather than a message object, unlike the reply path,
                // which posts the saved message.
                de.greenrobot.event.EventBus.getDefault().post(new MessageReceivedEvent(null));
            }
        }

    }
}
