/*
 * When a tutorial walkthrough loads, shows the recommend-place tutorial popup by handing a
 * ShowPlacePopupRunnable to the fragment's runIfAdded; that popup is anchored to the fragment's
 * recommendButton.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;

class PlacePopupCallback implements TutorialListener {

    final PlaceProfileFragment fragment;

    PlacePopupCallback(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(TutorialWalkthrough tutorial) {
        fragment.runIfAdded(new ShowPlacePopupRunnable(this, tutorial));
    }
}
