/*
 * Tutorial callback. Once a TutorialWalkthrough loads, it builds a popup from the fragment's
 * description view and the walkthrough's edit-recommendation text, stores it in recipientDialog
 * and adds it to the activity's root_view. The photo-description popup is marked dismissed only
 * after the commit call returns. Any exception in this step is printed and swallowed, so a failure
 * neither crashes nor updates the preference.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;

class FoodResultListener implements TutorialListener {
    final RecommendationFragment fragment;

    FoodResultListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoaded(final TutorialWalkthrough tutorialWalkthrough) {
        fragment.runIfAdded(new Runnable() {
            @Override
            public void run() {
                try {
                    fragment.recipientDialog = ListFragmentFactory.create(fragment.description, tutorialWalkthrough.placeEditRecommendationText, 1, 0);
                    fragment.getActivity().getFragmentManager().beginTransaction().add(R.id.root_view, fragment.recipientDialog).commit();
                    AppPreferences.INSTANCE.dismissPhotoDescriptionPopup();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
    }
}
