/*
 * Shows the add-friend tutorial on the profile. It builds an options list fragment from the
 * tutorial's friendFindAddText, stores it as the fragment's optionsDialog, adds it to the
 * recent-friend container and then marks the popup as dismissed in AppPreferences.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;

/**
 * Display the tutorial content to the user
 */
class FragmentAddTask implements Runnable {
    final FragmentLoadCallback parent;
    final TutorialWalkthrough data;

    FragmentAddTask(FragmentLoadCallback parent, TutorialWalkthrough data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            parent.fragment.optionsDialog = ListFragmentFactory.newInstance(parent.view, data.friendFindAddText, 1, 25);
            parent.fragment.getActivity().getFragmentManager().beginTransaction().add(R.id.relativelayout_recent_friend_view, parent.fragment.optionsDialog).commit();
            // This runs only after the commit call returns, so an exception in either step above
            // skips it and is just printed.
            AppPreferences.INSTANCE.dismissAddFriendPopup();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
