/*
 * Once a tutorial walkthrough loads, shows the add-heart tutorial popup against the stored anchor
 * view by handing a ShowHeartPopupRunnable to the fragment's runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;

class HeartPopupCallback implements TutorialListener {

    final PlaceProfileFragment fragment;
    /**
     * The view the popup is positioned against; ShowHeartPopupRunnable reads it through this
     * object.
     */
    final View anchor;

    HeartPopupCallback(PlaceProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.anchor = view;
    }

    @Override
    public void onLoaded(TutorialWalkthrough tutorial) {
        this.fragment.runIfAdded(new ShowHeartPopupRunnable(this, tutorial));
    }
}
