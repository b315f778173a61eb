/*
 * Receives loaded tutorial content for the profile and schedules a FragmentAddTask through the
 * fragment's runIfAdded. The task reaches the fragment and view kept here through its parent
 * reference.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;

/**
 * Handles callback for retrieving the tutorial content
 */
class FragmentLoadCallback implements TutorialListener {
    final UserProfileFragment fragment;
    final View view;

    FragmentLoadCallback(UserProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onLoaded(TutorialWalkthrough tutorial) {
        fragment.runIfAdded(new FragmentAddTask(this, tutorial));
    }
}
