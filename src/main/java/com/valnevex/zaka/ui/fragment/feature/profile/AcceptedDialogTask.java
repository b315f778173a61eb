/*
 * Shows the accepted-friend dialog for the friend reached through the task and its callback.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.ui.fragment.FriendRequestDialog;

class AcceptedDialogTask implements Runnable {

    final AcceptFriendTask task;

    AcceptedDialogTask(AcceptFriendTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The fragment may have been detached during the delay, so the dialog shows only with
            // an activity present and the fragment added; any exception is printed and dropped.
            if (task.callback.profileFragment.getActivity() != null && task.callback.profileFragment.isAdded()) {
                FriendRequestDialog.newInstance(task.callback.friend).show(task.callback.profileFragment.getFragmentManager(), "AcceptedDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
