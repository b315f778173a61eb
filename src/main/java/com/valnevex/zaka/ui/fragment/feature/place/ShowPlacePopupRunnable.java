/*
 * Creates the recommend-place tutorial popup from the walkthrough's placeRecommendText, anchored
 * to the fragment's recommendButton. It stores the popup in activeDialog and adds it to the
 * popup_place_fragment container through the activity's fragment manager.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;

class ShowPlacePopupRunnable implements Runnable {

    final PlacePopupCallback owner;
    final TutorialWalkthrough result;

    ShowPlacePopupRunnable(PlacePopupCallback owner, TutorialWalkthrough result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            owner.fragment.activeDialog = ListFragmentFactory.newInstance(owner.fragment.recommendButton, result.placeRecommendText, 0, 0);
            owner.fragment.getActivity().getFragmentManager().beginTransaction().add(R.id.popup_place_fragment, owner.fragment.activeDialog).commit();
            // The popup is recorded as dismissed only after the commit, so an exception above
            // skips this line and is only printed.
            AppPreferences.INSTANCE.dismissRecommendPlacePopup();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
