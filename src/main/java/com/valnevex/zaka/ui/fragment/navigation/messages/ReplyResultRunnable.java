package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.HomeActivity;

/**
 * Runs through runIfAdded after a send. The screen is popped only while it is still added to a
 * HomeActivity.
 */
class ReplyResultRunnable implements Runnable {
    final MessageReplyFragment fragment;
    final boolean success;

    ReplyResultRunnable(MessageReplyFragment frag, boolean result) {
        this.fragment = frag;
        this.success = result;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();

        if (activity != null) {
            if ((activity instanceof HomeActivity) && fragment.isAdded()) {

                ((HomeActivity) fragment.getActivity()).popCurrentFragment();
            }
        }

        // Appends the recipient name from the server's copy of the message, set in onSuccess.
        // The fragment is detached once popped, so the activity taken before the pop is used.
        if (success && activity instanceof HomeActivity) {

            ((HomeActivity) activity).showErrorMessage(activity.getString(R.string.success_title), activity.getString(R.string.message_alert_success) + " " + fragment.message.getToUserName());
        }

    }
}
