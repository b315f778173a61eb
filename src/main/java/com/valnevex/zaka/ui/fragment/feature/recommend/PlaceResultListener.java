/*
 * Tutorial callback. Once a TutorialWalkthrough loads, it builds a popup from the fragment's
 * newsfeedsContainer with the share-public text, stores it in progressDialog and adds it to
 * root_view. The public/private popup is marked dismissed only if no exception was thrown before
 * that point; otherwise the error is printed and swallowed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;

class PlaceResultListener implements TutorialListener {
    final RecommendationFragment fragment;

    PlaceResultListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoaded(final TutorialWalkthrough tutorialWalkthrough) {
        fragment.runIfAdded(new Runnable() {
            @Override
            public void run() {
                try {
                    fragment.progressDialog = ListFragmentFactory.create(fragment.newsfeedsContainer, tutorialWalkthrough.placeSharePublicText, 1, 0);
                    fragment.getActivity().getFragmentManager().beginTransaction().add(R.id.root_view, fragment.progressDialog).commit();
                    AppPreferences.INSTANCE.dismissPublicPrivatePopup();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
    }
}
