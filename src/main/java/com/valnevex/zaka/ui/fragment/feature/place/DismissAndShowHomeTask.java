/*
 * Task that closes a message dialog and then pops the current fragment off the home activity's
 * stack.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

class DismissAndShowHomeTask implements Runnable {
    final EditMerchantFragment fragment;
    final MessageDialogFragment dialog;

    DismissAndShowHomeTask(EditMerchantFragment fragment, MessageDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
        FragmentActivity activity = this.fragment.getActivity();
        // The pop happens only when the fragment is still added and its activity is a
        // HomeActivity. Otherwise, for example when the user has already left the screen, the
        // dialog is only dismissed.
        if (activity != null && (activity instanceof HomeActivity) && this.fragment.isAdded()) {
            ((HomeActivity) this.fragment.getActivity()).popCurrentFragment();
        }
    }
}
