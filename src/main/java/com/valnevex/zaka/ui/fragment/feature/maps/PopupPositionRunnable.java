/*
 * Builds the landing popup fragment from the walkthrough's placeSearchText, anchored on the
 * header's popup_position_view, and adds it to the comment_tabbar container.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;

class PopupPositionRunnable implements Runnable {
    final MapCallback owner;
    final TutorialWalkthrough result;

    PopupPositionRunnable(MapCallback callback, TutorialWalkthrough result) {
        this.owner = callback;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            View view = this.owner.fragment.headerView.findViewById(R.id.popup_position_view);
            owner.fragment.dialogFragment = ListFragmentFactory.create(view, result.placeSearchText, 1, 0);
            owner.fragment.getActivity().getFragmentManager().beginTransaction().add(R.id.comment_tabbar, owner.fragment.dialogFragment).commit();
            // Reached only after commit returns, so an earlier failure leaves the preference
            // untouched; any exception, such as from a null activity, is caught and printed.
            AppPreferences.INSTANCE.dismissLandingPopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
