/*
 * Tutorial callback. Once a TutorialWalkthrough loads, it first closes the description popup
 * (recipientDialog) if it is visible and marks that popup dismissed. It then builds newsfeedDialog
 * from the fragment's postButton with the send-recommendation text, adds it to root_view and marks
 * the send popup dismissed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;

class NightResultListener implements TutorialListener {
    final RecommendationFragment fragment;

    NightResultListener(RecommendationFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoaded(final TutorialWalkthrough tutorialWalkthrough) {
        fragment.runIfAdded(new Runnable() {
            @Override
            public void run() {
                try {
                    // Closing the visible description popup first means it does not stay on screen
                    // under the new one; its preference is set only when it was actually showing.
                    if(fragment.recipientDialog != null && fragment.recipientDialog.isVisible()) {
                        fragment.recipientDialog.dismiss();
                        AppPreferences.INSTANCE.dismissPhotoDescriptionPopup();
                    }
                    fragment.newsfeedDialog = ListFragmentFactory.create(fragment.postButton, tutorialWalkthrough.placeSendRecommendationText, 0, 0);
                    fragment.getActivity().getFragmentManager().beginTransaction().add(R.id.root_view, fragment.newsfeedDialog).commit();
                    AppPreferences.INSTANCE.dismissSendPopup();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
    }
}
