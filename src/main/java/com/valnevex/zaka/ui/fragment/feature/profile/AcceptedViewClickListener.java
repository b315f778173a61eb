/*
 * Click handler set on the is-friend button after an accept; it forwards each click to the
 * fragment's friend status handler.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class AcceptedViewClickListener implements View.OnClickListener {

    final AcceptFriendTask task;

    AcceptedViewClickListener(AcceptFriendTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.callback.profileFragment.onFriendStatusClicked();
    }
}
